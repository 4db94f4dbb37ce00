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

    // P21
    /** Opens the home page. */
    public static void goHome(Context context) {
        if (context != null) {
            NavigationHelper.openUrl(context, com.meituan.retail.c.android.AppContext.buildSchemeUrl("/main"));
        }
    }
}
