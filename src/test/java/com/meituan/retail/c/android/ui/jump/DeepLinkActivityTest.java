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
import com.meituan.retail.c.android.category.components.addon.AddOnGoodsListActivity;
import com.meituan.retail.c.android.goodsdetail.ui.GoodsDetailActivity;
import com.meituan.retail.c.android.goodsdetail.ui.floating.promotion.PromotionActivity;
import com.meituan.retail.c.android.trade.order.detail.OrderDetailActivity;
import com.meituan.retail.c.android.trade.order.list.OrderListActivity;
import com.meituan.retail.c.android.ui.jump.redirect.RedirectAddOnGoodsListActivity;
import com.meituan.retail.c.android.ui.jump.redirect.RedirectAvailableCouponActivity;
import com.meituan.retail.c.android.ui.jump.redirect.RedirectFareAddOnGoodsListActivity;
import com.meituan.retail.c.android.ui.jump.redirect.RedirectFullAddOnGoodsListActivity;
import com.meituan.retail.c.android.ui.jump.redirect.RedirectGoodsCategoryActivity;
import com.meituan.retail.c.android.ui.jump.redirect.RedirectGoodsDetailActivity;
import com.meituan.retail.c.android.ui.jump.redirect.RedirectOrderDetailActivity;
import com.meituan.retail.c.android.ui.jump.redirect.RedirectOrderListActivity;
import com.meituan.retail.c.android.ui.jump.redirect.RedirectPromotionListActivity;
import com.meituan.retail.android.ui.goods.DiscountGoodsListActivity;
import com.meituan.retail.c.android.ui.jump.redirect.RedirectPromotionDialogActivity;
import com.meituan.retail.c.android.ui.jump.redirect.RedirectShoppingCartActivity;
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

/** Deep links: DeepLinkActivity and the redirect screens it opens. */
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
        Intent redirect = open(toDeepLink("iretail://www.retail.com/coupon_list/valid/sku?sku_id=71&poi_id=9"), DeepLinkActivity.class);
        Intent popup = open(redirect, RedirectAvailableCouponActivity.class);
        assertEquals(RetailPopupActivity.class.getName(), resolved(popup));
        assertEquals("TYPE_GOODS_DETAIL_COUPON", popup.getStringExtra("REQUEST_TYPE"));
        assertEquals(71L, popup.getBundleExtra("REQUEST_DATA").getLong("extra_sku_id"));
        assertEquals(9L, popup.getBundleExtra("REQUEST_DATA").getLong("extra_poi_id"));

        // a zero or non-numeric id opens nothing
        redirect = open(toDeepLink("iretail://www.retail.com/coupon_list/valid/sku?sku_id=0&poi_id=9"), DeepLinkActivity.class);
        assertNull(open(redirect, RedirectAvailableCouponActivity.class));
        redirect = open(toDeepLink("iretail://www.retail.com/coupon_list/valid/sku?sku_id=x&poi_id=9"), DeepLinkActivity.class);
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
    }

    @Test
    public void promotionListLinkOpensRedirectPromotionListActivityThenThePromotionGoodsList() throws Exception {
        Intent list = open(open(toDeepLink("iretail://www.retail.com/promotion_list?sceneId=3"), DeepLinkActivity.class), RedirectPromotionListActivity.class);
        assertEquals(DiscountGoodsListActivity.class.getName(), resolved(list));
        // the redirect reads no parameters of the link
        assertFalse(list.hasExtra("sceneId"));
    }

    @Test
    public void addOnLinksOpenTheAddOnPageWithThePromotion() throws Exception {
        Intent page = open(open(toDeepLink("iretail://www.retail.com/add_on?promotion_id=31&promotion_title=Two%20for%20one&source=cart"), DeepLinkActivity.class), RedirectAddOnGoodsListActivity.class);
        assertEquals(AddOnGoodsListActivity.class.getName(), resolved(page));
        assertEquals(31L, page.getLongExtra("extra_promotion_id", -1));
        assertEquals("Two for one", page.getStringExtra("extra_promotion_title"));
        assertEquals("add_on", page.getStringExtra("extra_lx_source_type"));
        assertEquals("cart", page.getStringExtra(AddOnGoodsListActivity.EXTRA_SOURCE));
        // no promotion, nothing opens
        assertNull(open(open(toDeepLink("iretail://www.retail.com/add_on?promotion_id=x"), DeepLinkActivity.class), RedirectAddOnGoodsListActivity.class));

        page = open(open(toDeepLink("iretail://www.retail.com/full_add_on?promotion_id=32"), DeepLinkActivity.class), RedirectFullAddOnGoodsListActivity.class);
        assertEquals(32L, page.getLongExtra("extra_promotion_id", -1));
        assertEquals("full_add_on", page.getStringExtra("extra_lx_source_type"));

        page = open(open(toDeepLink("iretail://www.retail.com/normal_cart/address/add_on"), DeepLinkActivity.class), RedirectFareAddOnGoodsListActivity.class);
        assertEquals(AddOnGoodsListActivity.class.getName(), resolved(page));
        assertEquals("CARTDELIVERYADDON", page.getStringExtra("extra_source_type"));
    }

    @Test
    public void goodsDetailLinkOpensTheGoodsDetailPageOfTheStore() throws Exception {
        Intent detail = open(open(toDeepLink("iretail://www.retail.com/detail?poi_id=9&selected_sku_id=71"), DeepLinkActivity.class), RedirectGoodsDetailActivity.class);
        assertEquals(GoodsDetailActivity.class.getName(), resolved(detail));
        assertEquals(9L, detail.getLongExtra("extra_poi_id", 0));
        assertEquals(71L, detail.getLongExtra("extra_sku_id", 0));
        assertEquals(0, detail.getIntExtra("extra_anchor_position", -1));

        detail = open(open(toDeepLink("iretail://www.retail.com/detail?poi_id=9&selected_sku_id=71&anchor=2"), DeepLinkActivity.class), RedirectGoodsDetailActivity.class);
        assertEquals(2, detail.getIntExtra("extra_anchor_position", -1));
        // a bad anchor or a missing store opens nothing
        assertNull(open(open(toDeepLink("iretail://www.retail.com/detail?poi_id=9&selected_sku_id=71&anchor=top"), DeepLinkActivity.class), RedirectGoodsDetailActivity.class));
        assertNull(open(open(toDeepLink("iretail://www.retail.com/detail?selected_sku_id=71"), DeepLinkActivity.class), RedirectGoodsDetailActivity.class));
    }

    @Test
    public void orderLinksOpenTheOrderListAndTheOrdersDetail() throws Exception {
        Intent list = open(open(toDeepLink("iretail://www.retail.com/order_list"), DeepLinkActivity.class), RedirectOrderListActivity.class);
        assertEquals(OrderListActivity.class.getName(), resolved(list));

        Intent detail = open(open(toDeepLink("iretail://www.retail.com/order?order_id=5001"), DeepLinkActivity.class), RedirectOrderDetailActivity.class);
        assertEquals(OrderDetailActivity.class.getName(), resolved(detail));
        assertEquals(5001L, detail.getLongExtra("orderId", 0));
        assertFalse(detail.hasExtra("is_show_coupon"));
        // after paying, the detail offers the order's coupon
        detail = open(open(toDeepLink("iretail://www.retail.com/order?order_id=5001&from_pay=1"), DeepLinkActivity.class), RedirectOrderDetailActivity.class);
        assertTrue(detail.getBooleanExtra("is_show_coupon", false));
        assertEquals(2, detail.getIntExtra("coupon_take_type", 0));
        assertNull(open(open(toDeepLink("iretail://www.retail.com/order"), DeepLinkActivity.class), RedirectOrderDetailActivity.class));
    }

    @Test
    public void orderLinkWithAWordForANumberOpensNothingOrTheDetailWithoutTheCoupon() throws Exception {
        assertNull(open(open(toDeepLink("iretail://www.retail.com/order?order_id=latest"), DeepLinkActivity.class), RedirectOrderDetailActivity.class));
        Intent detail = open(open(toDeepLink("iretail://www.retail.com/order?order_id=5001&from_pay=yes"), DeepLinkActivity.class), RedirectOrderDetailActivity.class);
        assertEquals(5001L, detail.getLongExtra("orderId", 0));
        assertFalse(detail.hasExtra("is_show_coupon"));
    }

    @Test
    public void promotionLinkOpensTheGoodsPromotionsOnlyWithBothIds() throws Exception {
        Intent promotions = open(open(toDeepLink("iretail://www.retail.com/goodsdetail/promotion?sku_id=71&poi_id=9"), DeepLinkActivity.class), RedirectPromotionDialogActivity.class);
        assertEquals(PromotionActivity.class.getName(), resolved(promotions));
        assertEquals(71L, promotions.getBundleExtra(PromotionActivity.BUNDLE_KEY).getLong(PromotionActivity.SKU_ID));
        assertEquals(9L, promotions.getBundleExtra(PromotionActivity.BUNDLE_KEY).getLong(PromotionActivity.POI_ID));
        assertNull(open(open(toDeepLink("iretail://www.retail.com/goodsdetail/promotion?sku_id=71"), DeepLinkActivity.class), RedirectPromotionDialogActivity.class));
    }

    @Test
    public void shoppingCartLinkOpensTheCartPage() throws Exception {
        Intent cart = open(open(toDeepLink("iretail://www.retail.com/shopping_cart/detail"), DeepLinkActivity.class), RedirectShoppingCartActivity.class);
        assertEquals(com.meituan.retail.android.mrn.fragment.MallMrnActivity.class.getName(), resolved(cart));
        assertEquals("shopping-cart-online", cart.getData().getQueryParameter("mrn_component"));
    }

    @Test
    public void categoryListLinkOpensTheCategoryGoodsListOnlyWithANumericCategory() throws Exception {
        Intent list = open(open(toDeepLink("iretail://www.retail.com/category_list?category_id=42"), DeepLinkActivity.class), RedirectGoodsCategoryActivity.class);
        assertEquals(com.meituan.retail.android.mrn.fragment.MallMrnActivity.class.getName(), resolved(list));
        assertEquals("category-list", list.getData().getQueryParameter("mrn_component"));
        assertEquals("42", list.getData().getQueryParameter("category_id"));
        assertNull(open(open(toDeepLink("iretail://www.retail.com/category_list?category_id=fruit"), DeepLinkActivity.class), RedirectGoodsCategoryActivity.class));
    }

    @Test
    public void couponLinksOpenTheBuiltCouponRedirectScreens() throws Exception {
        Intent list = open(toDeepLink("iretail://www.retail.com/coupon_list?sku_id=71"), DeepLinkActivity.class);
        assertEquals(com.meituan.retail.c.android.trade.other.promotion.RedirectCouponListActivity.class.getName(), resolved(list));
        assertEquals("71", list.getData().getQueryParameter("sku_id"));
        Intent popup = open(toDeepLink("iretail://www.retail.com/coupon_popup?redeem_code=ABC"), DeepLinkActivity.class);
        assertEquals(com.meituan.retail.c.android.trade.other.coupon.RedirectShowCouponPopupWindow.class.getName(), resolved(popup));
    }
}
