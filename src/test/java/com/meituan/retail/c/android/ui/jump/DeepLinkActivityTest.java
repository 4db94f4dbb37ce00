package com.meituan.retail.c.android.ui.jump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.meituan.retail.android.app.RetailApplication;
import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.ui.jump.redirect.RedirectAvailableCouponActivity;
import com.meituan.retail.c.android.ui.jump.redirect.RedirectBarCodeActivity;
import com.meituan.retail.c.android.ui.jump.redirect.RedirectGoodsDetailManufactureActivity;
import com.meituan.retail.c.android.ui.jump.redirect.RedirectHomeCategoryActivity;
import com.meituan.retail.c.android.ui.jump.redirect.RedirectHomePageActivity;
import com.meituan.retail.c.android.ui.jump.redirect.RedirectMainTabActivity;
import com.meituan.retail.c.android.ui.jump.redirect.RedirectSellingTimeActivity;
import com.meituan.retail.c.android.ui.main.MainActivity;
import com.meituan.retail.shop.android.ui.retailpopup.RetailPopupActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** P25 deep links: DeepLinkActivity and the redirect screens it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.meituan.retail.android.app")
public class DeepLinkActivityTest {

    private RetailApplication app;

    @Before
    public void setUp() throws Exception {
        ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
        app = (RetailApplication) RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = new java.io.File(app.getFilesDir(), "lib").getPath();
        RetailApplication.initDependencies();
        shadowOf(Looper.getMainLooper()).idle();
        app.getBootstrap().awaitAsync(30000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String resolved(Intent intent) {
        return app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    /** Starts the screen the package manager picks for the intent; returns what it opened, if anything. */
    private Intent open(Intent intent, Class<? extends Activity> expected) throws Exception {
        assertEquals(expected.getName(), resolved(intent));
        Activity screen = Robolectric.buildActivity(expected, intent.setClassName(app, expected.getName())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        return shadowOf(screen).getNextStartedActivity();
    }

    /** A link as the system hands it to the app: resolved by the package manager from its uri alone. */
    private Intent link(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.getPackageName());
    }

    /** A link sent straight to DeepLinkActivity (its routes the router's screen claims in the manifest). */
    private Intent toDeepLink(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setClass(app, DeepLinkActivity.class);
    }

    @Test
    public void homepageLinkOpensRedirectHomePageActivityThenTheMainScreen() throws Exception {
        Intent redirect = open(link("iretail://www.retail.com/homepage"), DeepLinkActivity.class);
        assertTrue(redirect.getBooleanExtra(DeepLink.IS_DEEP_LINK, false));
        Intent main = open(redirect, RedirectHomePageActivity.class);
        assertEquals(MainActivity.class.getName(), resolved(main));
        assertFalse(main.hasExtra("extra_tab"));
    }

    @Test
    public void validSkuCouponLinkOpensRedirectAvailableCouponActivityWithItsIds() throws Exception {
        Intent redirect = open(link("iretail://www.retail.com/coupon_list/valid/sku?sku_id=71&poi_id=9"), DeepLinkActivity.class);
        Intent popup = open(redirect, RedirectAvailableCouponActivity.class);
        assertEquals(RetailPopupActivity.class.getName(), resolved(popup));
        assertEquals("TYPE_GOODS_DETAIL_COUPON", popup.getStringExtra("REQUEST_TYPE"));
        assertEquals(71L, popup.getBundleExtra("REQUEST_DATA").getLong("extra_sku_id"));
        assertEquals(9L, popup.getBundleExtra("REQUEST_DATA").getLong("extra_poi_id"));

        // a zero or non-numeric id opens nothing
        redirect = open(link("iretail://www.retail.com/coupon_list/valid/sku?sku_id=0&poi_id=9"), DeepLinkActivity.class);
        assertNull(open(redirect, RedirectAvailableCouponActivity.class));
        redirect = open(link("iretail://www.retail.com/coupon_list/valid/sku?sku_id=x&poi_id=9"), DeepLinkActivity.class);
        assertNull(open(redirect, RedirectAvailableCouponActivity.class));
    }

    @Test
    public void mainAndHomeCategoryLinksOpenTheMainScreenOnTheirTab() throws Exception {
        Intent main = open(open(toDeepLink("iretail://www.retail.com/main?tab=Category"), DeepLinkActivity.class), RedirectMainTabActivity.class);
        assertEquals(MainActivity.Tab.CATEGORY.getValue(), main.getIntExtra("extra_tab", -1));
        main = open(open(toDeepLink("iretail://www.retail.com/main"), DeepLinkActivity.class), RedirectMainTabActivity.class);
        assertFalse(main.hasExtra("extra_tab"));

        main = open(open(toDeepLink("iretail://www.retail.com/home/category"), DeepLinkActivity.class), RedirectHomeCategoryActivity.class);
        assertEquals(MainActivity.class.getName(), resolved(main));
        assertEquals(MainActivity.Tab.CATEGORY.getValue(), main.getIntExtra("extra_tab", -1));
    }

    @Test
    public void sellingTimeLinkShowsThePopupOnlyWithATime() throws Exception {
        Intent popup = open(open(toDeepLink("iretail://www.retail.com/goodsdetail/selling_time?sellTime=9-18"), DeepLinkActivity.class), RedirectSellingTimeActivity.class);
        assertEquals("TYPE_NOT_IN_SALE_TIME", popup.getStringExtra("REQUEST_TYPE"));
        assertEquals("9-18", popup.getBundleExtra("REQUEST_DATA").getString("extra_content"));

        assertNull(open(open(toDeepLink("iretail://www.retail.com/goodsdetail/selling_time"), DeepLinkActivity.class), RedirectSellingTimeActivity.class));
    }

    @Test
    public void barCodeLinkOpensRedirectBarCodeActivityThenTheBarcodeCashier() throws Exception {
        Intent cashier = open(open(toDeepLink("iretail://www.retail.com/barcodecashier/launch"), DeepLinkActivity.class), RedirectBarCodeActivity.class);
        assertEquals(Uri.parse("meituanpayment://barcodecashier/launch"), cashier.getData());
        assertEquals(app.getPackageName(), app.getPackageManager().resolveActivity(cashier, 0).activityInfo.packageName);
    }

    @Test
    public void manufacturingLinkShowsRedirectGoodsDetailManufactureActivityUntilATapOutside() throws Exception {
        Intent sheet = open(toDeepLink("iretail://www.retail.com/goodsdetail/manufacturing"), DeepLinkActivity.class);
        assertEquals(RedirectGoodsDetailManufactureActivity.class.getName(), resolved(sheet));
        RedirectGoodsDetailManufactureActivity shown = Robolectric.buildActivity(RedirectGoodsDetailManufactureActivity.class, sheet).setup().get();
        shown.findViewById(R.id.ll_goods_detail_manu_content).performClick();
        assertFalse(shown.isFinishing());
        shown.findViewById(R.id.ll_goods_detail_manu).performClick();
        assertTrue(shown.isFinishing());
    }

    @Test
    public void linksWithNoRouteOrNoScreenOpenNothing() throws Exception {
        assertNull(open(toDeepLink("iretail://www.retail.com/no_such_page"), DeepLinkActivity.class));
        assertNull(open(toDeepLink("other://www.retail.com/homepage"), DeepLinkActivity.class));
        // the web form of a route (JumpPaths: base url + path) takes the same route
        Intent redirect = open(toDeepLink(JumpPaths.HOME_CATEGORY), DeepLinkActivity.class);
        assertEquals(RedirectHomeCategoryActivity.class.getName(), resolved(redirect));
        // a routed screen that is not in the app
        assertNull(open(toDeepLink("iretail://www.retail.com/order_list"), DeepLinkActivity.class));
    }
}
