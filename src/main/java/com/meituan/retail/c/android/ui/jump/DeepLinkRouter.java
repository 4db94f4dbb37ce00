package com.meituan.retail.c.android.ui.jump;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.meituan.retail.c.android.AppDelegate;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Route table of the deep links: the app's own links (iretail://www.retail.com/...) and the web
 * links of JumpPaths (base url + path) open the redirect screen of their path, which reads the
 * link's parameters. Screens are named by class name, so a link whose screen is not in
 * the app ends in the listener's onError.
 */
public class DeepLinkRouter {
    private static final String SCHEME = "iretail";
    private static final String HOST = "www.retail.com";
    private static final String REDIRECT = "com.meituan.retail.c.android.ui.jump.redirect.";
    private static final Map<String, String> ROUTES = new LinkedHashMap<>();

    static {
        ROUTES.put("homepage", REDIRECT + "RedirectHomePageActivity");
        ROUTES.put("home/category", REDIRECT + "RedirectHomeCategoryActivity");
        ROUTES.put("main", REDIRECT + "RedirectMainTabActivity");
        ROUTES.put("detail", REDIRECT + "RedirectGoodsDetailActivity");
        ROUTES.put("order_list", REDIRECT + "RedirectOrderListActivity");
        ROUTES.put("order", REDIRECT + "RedirectOrderDetailActivity");
        ROUTES.put("web", REDIRECT + "RedirectWebViewActivity");
        ROUTES.put("promotion_list", REDIRECT + "RedirectPromotionListActivity");
        ROUTES.put("category_list", REDIRECT + "RedirectGoodsCategoryActivity");
        // the coupon list and popup: the built copies of these redirect screens (trade.other), which read the link alike
        ROUTES.put("coupon_list", "com.meituan.retail.c.android.trade.other.promotion.RedirectCouponListActivity");
        ROUTES.put("coupon_list/valid/sku", REDIRECT + "RedirectAvailableCouponActivity");
        ROUTES.put("add_on", REDIRECT + "RedirectAddOnGoodsListActivity");
        ROUTES.put("full_add_on", REDIRECT + "RedirectFullAddOnGoodsListActivity");
        ROUTES.put("normal_cart/address/add_on", REDIRECT + "RedirectFareAddOnGoodsListActivity");
        ROUTES.put("shopping_cart/detail", REDIRECT + "RedirectShoppingCartActivity");
        ROUTES.put("goodsdetail/manufacturing", REDIRECT + "RedirectGoodsDetailManufactureActivity");
        ROUTES.put("goodsdetail/promotion", REDIRECT + "RedirectPromotionDialogActivity");
        ROUTES.put("goodsdetail/selling_time", REDIRECT + "RedirectSellingTimeActivity");
        ROUTES.put("barcodecashier/launch", REDIRECT + "RedirectBarCodeActivity");
        ROUTES.put("coupon_popup", "com.meituan.retail.c.android.trade.other.coupon.RedirectShowCouponPopupWindow");
    }

    private final DeepLinkListener listener;

    public DeepLinkRouter(DeepLinkListener listener) {
        this.listener = listener;
    }

    /** The screen class name of the link, or null when no route takes it. */
    public static String targetOf(Uri uri) {
        if (uri == null || uri.getScheme() == null) {
            return null;
        }
        String path = uri.getPath() == null ? "" : uri.getPath().replaceFirst("^/", "");
        boolean appLink = SCHEME.equals(uri.getScheme()) && HOST.equals(uri.getAuthority());
        boolean webLink = (uri.getScheme() + "://" + uri.getAuthority() + "/" + path).equals(AppDelegate.prependBaseUrl(path));
        return appLink || webLink ? ROUTES.get(path) : null;
    }

    public void dispatch(Activity activity, Intent sourceIntent) {
        Uri uri = sourceIntent == null ? null : sourceIntent.getData();
        String target = targetOf(uri);
        if (target == null) {
            listener.onError(activity, String.valueOf(uri), "No registered entity to handle deep link");
            return;
        }
        Intent intent = new Intent(sourceIntent);
        intent.setClassName(activity, target);
        intent.putExtra(DeepLink.IS_DEEP_LINK, true);
        intent.putExtra(DeepLink.URI, uri.toString());
        if (activity.getCallingActivity() != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        }
        if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
            listener.onError(activity, uri.toString(), "Screen not in the app: " + target);
            return;
        }
        try {
            activity.startActivity(intent);
            listener.onSuccess(activity, uri.toString());
        } catch (ActivityNotFoundException e) {
            listener.onError(activity, uri.toString(), e.toString());
        }
    }
}
