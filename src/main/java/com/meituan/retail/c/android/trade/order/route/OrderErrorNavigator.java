package com.meituan.retail.c.android.trade.order.route;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.meituan.retail.core.android.trade.TradeResources;
import com.meituan.retail.common.android.utils.NavigationHelper;

/**
 * Refusals of an order action that the user settles with customer service: the backend's message
 * in a dialog whose button opens the order's service page.
 */
public class OrderErrorNavigator {
    /** The backend's code of a refusal to be settled by customer service. */
    public static final int CODE_CONTACT_SERVICE = 7;

    public static boolean isRedirectError(int code) {
        return code == CODE_CONTACT_SERVICE;
    }

    public static boolean canHandle(int code) {
        return isRedirectError(code);
    }

    public static void navigate(final Activity activity, String message, final OrderRouteParams params) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(message)
                .setNegativeButton(TradeResources.StringRes.trade_order_dialog_cancel, null);
        if (!TextUtils.isEmpty(params.serviceUrl)) {
            builder.setPositiveButton(TradeResources.StringRes.trade_order_contact_service,
                    (dialog, which) -> NavigationHelper.openUrl(activity, params.serviceUrl));
        }
        builder.show();
    }
}
