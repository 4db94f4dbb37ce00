package com.meituan.retail.c.android.trade.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.meituan.retail.android.app.RetailApplication;
import com.meituan.retail.android.router.RouterActivity;
import com.meituan.retail.c.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import server.RetailServer;

/**
 * Promotion rules sheet (job: ActivityRulesActivity): the old router's table opens it for
 * /promotion/order_return_rule; it shows the rules the backend holds for the promotion.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.meituan.retail.android.network")
public class ActivityRulesActivityTest {

    private RetailApplication app;
    private RetailServer server;

    @Before
    public void setUp() throws Exception {
        server = RetailServer.start();
        app = (RetailApplication) RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = new java.io.File(app.getFilesDir(), "lib").getPath();
        ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
        RetailApplication.initDependencies();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.getBootstrap().awaitAsync(30000));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Routes the uri through the old router's screen and opens the page it starts. */
    private ActivityRulesActivity routed(String uri) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(app.getPackageName());
        assertEquals(RouterActivity.class.getName(), app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, view).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(router).getNextStartedActivity();
        assertEquals(ActivityRulesActivity.class.getName(),
                app.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        return Robolectric.buildActivity(ActivityRulesActivity.class, opened).setup().get();
    }

    private void waitFor(View view, int visibility) throws InterruptedException {
        for (int i = 0; i < 100 && view.getVisibility() != visibility; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void rulesRouteShowsThePromotionsRules() throws Exception {
        server.addPromotionRule(41, "Two for the price of one, till Sunday");
        ActivityRulesActivity page = routed("iretail://www.retail.com/promotion/order_return_rule?promotion_id=41");
        waitFor(page.findViewById(R.id.order_loading_view), View.GONE);
        assertEquals("Two for the price of one, till Sunday",
                ((TextView) page.findViewById(R.id.tv_rules)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.vs_net_request_failed_container).getVisibility());
    }

    @Test
    public void aPromotionTheBackendLacksShowsRetryWhichLoadsAgain() throws Exception {
        ActivityRulesActivity page = routed("iretail://www.retail.com/promotion/order_return_rule?promotion_id=42");
        View failed = page.findViewById(R.id.vs_net_request_failed_container);
        waitFor(failed, View.VISIBLE);
        assertEquals(View.VISIBLE, failed.getVisibility());

        server.addPromotionRule(42, "Members only");
        page.findViewById(R.id.btn_net_request_retry).performClick();
        waitFor(page.findViewById(R.id.order_loading_view), View.GONE);
        assertEquals("Members only", ((TextView) page.findViewById(R.id.tv_rules)).getText().toString());
        assertEquals(View.GONE, failed.getVisibility());
    }

    @Test
    public void withoutAPromotionThePageCloses() {
        ActivityRulesActivity page = routed("iretail://www.retail.com/promotion/order_return_rule");
        assertTrue(page.isFinishing());
    }
}
