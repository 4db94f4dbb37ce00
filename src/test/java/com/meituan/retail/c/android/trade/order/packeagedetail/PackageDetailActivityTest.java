package com.meituan.retail.c.android.trade.order.packeagedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.meituan.retail.android.app.RetailApplication;
import com.meituan.retail.c.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Order preview's package detail (job: PackageDetailActivity): opened by its start with the
 * preview's JSON, as the preview opens it, it lists each package's goods (gifts after their goods)
 * under the package's header, the count in its title, and why there are several packages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.meituan.retail.android.app", "com.meituan.retail.c.android.trade.order.packeagedetail.sandbox"})
public class PackageDetailActivityTest {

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

    private static final String PREVIEW = "{\"packageInfo\":["
            + "{\"packageId\":1,\"packageName\":\"Today\",\"totalCount\":3,\"estimateTimeString\":\"by 18:00\",\"skuProductInfo\":["
            + "{\"skuId\":701,\"poiId\":7,\"skuName\":\"Milk\",\"count\":2,\"price\":1250,"
            + "\"giftInfo\":{\"skuId\":709,\"title\":\"Straw\",\"count\":1}}]},"
            + "{\"packageId\":2,\"packageName\":\"Tomorrow\",\"totalCount\":1,\"estimateTimeString\":\"by 10:00\",\"skuProductInfo\":["
            + "{\"skuId\":702,\"poiId\":7,\"skuName\":\"Bread\",\"count\":1,\"price\":800}]}],"
            + "\"deliveryLabelNote\":{\"popUpTitle\":\"Two packages\",\"popUpContent\":\"Some goods come later\"}}";

    private static List<String> names(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_sku_name);
            names.add(name == null ? "-" : name.getText() + " " + ((TextView) list.getChildAt(i).findViewById(R.id.tv_sku_count)).getText());
        }
        return names;
    }

    @Test
    public void listsThePackagesGoodsAndTellsWhyThereAreSeveral() {
        // the preview starts it from its own page
        android.app.Activity preview = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        PackageDetailActivity.start(preview, PREVIEW, 2);
        Intent started = shadowOf(preview).getNextStartedActivity();
        assertEquals(PackageDetailActivity.class.getName(), app.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        PackageDetailActivity page = Robolectric.buildActivity(PackageDetailActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("4 items in the packages", page.getTitle().toString());
        RecyclerView list = ((com.meituan.retail.c.android.widget.PullToRefreshRecyclerView) page.findViewById(R.id.ptr_list)).getRefreshableView();
        assertEquals("[Milk x 2, Straw x 1, -, Bread x 1, -]", names(list).toString());

        // a tap on goods opens its page in its store
        list.getChildAt(0).performClick();
        Intent goods = shadowOf(page).getNextStartedActivity();
        Uri uri = goods == null ? null : goods.getData();
        assertEquals("701", uri == null ? null : uri.getQueryParameter("selected_sku_id"));

        TextView why = page.findViewById(R.id.text);
        assertEquals(View.VISIBLE, why.getVisibility());
        why.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void aSinglePackageShowsNoDescriptionLink() {
        String one = PREVIEW.substring(0, PREVIEW.indexOf(",{\"packageId\":2")) + "]}";
        android.app.Activity preview = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        PackageDetailActivity.start(preview, one);
        PackageDetailActivity page = Robolectric.buildActivity(PackageDetailActivity.class, shadowOf(preview).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3 items in the packages", page.getTitle().toString());
        assertEquals(View.GONE, page.findViewById(R.id.text).getVisibility());
    }
}
