package com.meituan.retail.c.android.trade.order.route;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.retail.common.android.utils.NavigationHelper;

/** Opens the customer service page of an order. */
public class OrderNavigator {

    public static void navigate(Context context, OrderRouteParams params) {
        if (context != null && params != null && !TextUtils.isEmpty(params.serviceUrl)) {
            NavigationHelper.openUrl(context, params.serviceUrl);
        }
    }
}
