package com.meituan.retail.c.android.trade.shoppingcart;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.retail.common.android.utils.NavigationHelper;

/** Opens the pages the cart and order screens link to. */
public class CartNavigator {

    /** Opens a page by its router url; nothing without one. */
    public static void openPage(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            NavigationHelper.openUrl(context, url);
        }
    }

    /** The action the order list and detail hear when an order has been commented (with its orderId). */
    public static final String ACTION_ORDER_COMMENTED = "com.meituan.retail.c.android.order.UPDATE_COMMENT_ORDER";

    /** Tells the open pages that the order has been commented. */
    public static void notifyOrderCommented(Context context, long orderId) {
        android.support.v4.content.LocalBroadcastManager.getInstance(context)
                .sendBroadcast(new android.content.Intent(ACTION_ORDER_COMMENTED).putExtra("orderId", orderId));
    }

    /** Opens the order's after-sale page, where its refunds are. */
    public static void checkRefundNum(Context context, long orderId) {
        NavigationHelper.openUrl(context, "/order_after_sale?order_id=" + orderId);
    }

    /** Opens the home page. */
    public static void goHome(Context context) {
        if (context != null) {
            NavigationHelper.openUrl(context, com.meituan.retail.c.android.AppContext.buildSchemeUrl("/main"));
        }
    }

    // Cart
    /** Opens the sign-in page. */
    public static void openLoginPage(android.app.Activity activity) {
        com.meituan.retail.c.android.account.RetailAccountManager.getInstance().login();
    }

    /** Opens the user's shipping addresses, to pick one the store delivers to. */
    public static void openAddressPage(android.app.Activity activity) {
        if (activity != null) {
            NavigationHelper.openUrl(activity, "/shipping_address");
        }
    }

    /** The address editor (the /address/edit_address page) for a result to the fragment; a new address without one. */
    public static void openAddressEditor(android.support.v4.app.Fragment fragment, int requestCode,
                                         com.meituan.retail.c.android.poi.model.ShippingAddress address) {
        android.os.Bundle extras = new android.os.Bundle();
        if (address != null) {
            extras.putSerializable("extra_shipping_address", address);
        }
        NavigationHelper.openMrnFromFragment(fragment, "/address/edit_address", extras, requestCode);
    }

    /** Group-buy preview: opens a page by its url, as openPage does. */
    public static void openUrl(Context context, String url) {
        openPage(context, url);
    }

    /** The preview's address picker: the address editor for a result to the fragment, as openAddressEditor. */
    public static void startAddressEditForResult(android.support.v4.app.Fragment fragment, int requestCode,
                                                 com.meituan.retail.c.android.poi.model.ShippingAddress address) {
        openAddressEditor(fragment, requestCode, address);
    }
}
