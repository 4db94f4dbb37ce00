package com.meituan.android.cashier.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.cashier.R;
import com.meituan.android.cashier.model.bean.OrderInfo;
import com.meituan.android.cashier.model.bean.OrderInfoBlock;
import com.meituan.android.cashier.model.bean.OrderInfoContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Arrays;

/** The cashier's plugin-download file provider as the manifest joins it, and the order summary rules. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CashierBaseTest {
    private static final String AUTHORITY = "com.meituan.retail.c.android.cashier.plugin.fileprovider";

    @Test
    public void pluginDownloadProviderSharesDownloadedFiles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProviderInfo info = app.getPackageManager().resolveContentProvider(AUTHORITY, 0);
        assertEquals("com.meituan.android.cashier.base.CashierPluginDownloadFileProvider", info.name);
        File dir = new File(app.getFilesDir(), "cashier_plugin");
        dir.mkdirs();
        File plugin = new File(dir, "plugin.apk");
        plugin.createNewFile();
        Uri uri = FileProvider.getUriForFile(app, AUTHORITY, plugin);
        assertEquals("content://" + AUTHORITY + "/cashier_plugin_files/plugin.apk", uri.toString());
        assertNotNull(app.getContentResolver().openFileDescriptor(uri, "r"));
    }

    @Test
    public void orderSummaryDropsEmptyBlocksAndTheTrailingDivider() {
        View root = container();
        OrderInfo info = new OrderInfo();
        info.setOrderInfoBlocks(Arrays.asList(
                block("Order", "type_2", content(null, "¥12.50"), content(null, null)),
                block(null, "type_1", content("", null)),
                block(null, "type_3", content("ignored", "ignored"))));
        OrderInfoViews.renderOrderInfo(RuntimeEnvironment.getApplication(), root, info);
        LinearLayout box = root.findViewById(R.id.order_info_container);
        // the only block shown, with no divider after it: the empty-name row and the empty blocks drop
        assertEquals(1, box.getChildCount());
        LinearLayout shown = (LinearLayout) box.getChildAt(0);
        assertEquals(2, shown.getChildCount());
        assertEquals("Order", ((TextView) shown.findViewById(R.id.block_title)).getText().toString());
        assertEquals("¥12.50", ((TextView) shown.findViewById(R.id.type_2_item_content_value)).getText().toString());

        // a second render replaces the first; two shown blocks keep one divider between them
        info.setOrderInfoBlocks(Arrays.asList(block(null, "type_1", content("Milk", null)),
                block("Store", "other")));
        OrderInfoViews.renderOrderInfo(RuntimeEnvironment.getApplication(), root, info);
        assertEquals(3, box.getChildCount());
        assertTrue(!(box.getChildAt(1) instanceof LinearLayout));
    }

    private static View container() {
        FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
        LinearLayout box = new LinearLayout(RuntimeEnvironment.getApplication());
        box.setId(R.id.order_info_container);
        root.addView(box);
        return root;
    }

    private static OrderInfoBlock block(String title, String type, OrderInfoContent... contents) {
        OrderInfoBlock block = new OrderInfoBlock();
        block.setBlockTitle(title);
        block.setBlockType(type);
        block.setOrderInfoContents(Arrays.asList(contents));
        return block;
    }

    private static OrderInfoContent content(String name, String value) {
        OrderInfoContent content = new OrderInfoContent();
        content.setItemName(name);
        content.setItemValue(value);
        return content;
    }
}
