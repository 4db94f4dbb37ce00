package com.meituan.retail.c.android.ui.order.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.meituan.retail.android.app.RetailApplication;
import com.meituan.retail.android.ui.ShellActivity;
import com.meituan.retail.c.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The order's goods list (job: OrderSkuFragment), hosted by the shell screen with the preview's
 * JSON as its key_order_previews extra: every goods of the order's packages with its label's
 * promotion, the order's total count in the title.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.meituan.retail.android.app", "com.meituan.retail.c.android.ui.order.preview.sandbox"})
public class OrderSkuFragmentTest {

    private RetailApplication app;

    @Before
    public void setUp() throws Exception {
        ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
        app = (RetailApplication) RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = new java.io.File(app.getFilesDir(), "lib").getPath();
        RetailApplication.initDependencies();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.getBootstrap().awaitAsync(30000));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheOrdersGoodsWithTheirLabelsAndTheTotalCount() {
        String preview = "{\"totalCount\":4,\"packageInfo\":["
                + "{\"packageId\":1,\"skuProductInfo\":[{\"skuId\":701,\"skuName\":\"Milk\",\"count\":3,\"sellPrice\":1250,\"labelKey\":\"m\"}]},"
                + "{\"packageId\":2,\"skuProductInfo\":[{\"skuId\":702,\"skuName\":\"Bread\",\"count\":1,\"sellPrice\":800}]}],"
                + "\"itemStyleData\":{\"m\":{\"promotionLabel\":{\"text\":\"2 for 1\"}}}}";
        Intent intent = new Intent(app, ShellActivity.class)
                .putExtra(ShellActivity.KEY_CONTENT_VIEW_ID, R.layout.activity_order_sku)
                .putExtra("key_order_previews", preview);
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
        ShellActivity page = Robolectric.buildActivity(ShellActivity.class, intent).setup().get();
        Toolbar toolbar = page.findViewById(R.id.fragment_toolbar);
        assertEquals("4 items", ((TextView) toolbar.findViewById(R.id.tv_title_toolbar)).getText().toString());
        RecyclerView list = page.findViewById(R.id.item_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_sku_name)).getText() + " "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.tv_sku_count)).getText());
        }
        assertEquals("[[2 for 1] Milk x3, Bread x1]", rows.toString());
    }
}
