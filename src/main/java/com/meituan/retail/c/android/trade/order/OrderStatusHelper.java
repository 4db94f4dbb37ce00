package com.meituan.retail.c.android.trade.order;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;

import com.meituan.retail.c.android.AppContext;

/** The states of an order the backend gives, and what the order screens do when one changes. */
public class OrderStatusHelper {
    public static final int STATUS_TO_PAY = 10;
    public static final int STATUS_TO_DELIVERY = 20;
    public static final int STATUS_DELIVERING = 30;
    public static final int STATUS_FINISHED = 40;
    public static final int STATUS_CANCELED = 50;

    /** An order not paid yet. */
    public static boolean isPendingStatus(int status) {
        return status == STATUS_TO_PAY;
    }

    /** Tells the order screens that the order now has this state, so each shows it anew. */
    public static void onStatusChanged(Activity activity, long orderId, int status) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent("com.meituan.retail.c.android.order.UPDATE_ORDER_ITEM");
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderStatus", status);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    /** Opens the order's comment page; the fragment hears requestCode when it comes back, to load the order again. */
    public static void refreshOrder(Fragment fragment, long orderId, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(AppContext.buildSchemeUrl("/order_comments_commit?order_id=" + orderId)));
        intent.setPackage(fragment.getContext().getPackageName());
        fragment.startActivityForResult(intent, requestCode);
    }

    // Order detail
    /** Whether the order lists follow this order's state: one not paid yet leaves the to-pay tab when it changes. */
    public static boolean isTrackable(com.meituan.retail.c.android.trade.model.order.OrderInfo2 order) {
        return order != null && isPendingStatus(order.status);
    }

    /** Tells the order lists the order's new state. */
    public static void navigate(Activity activity, long orderId, int status) {
        onStatusChanged(activity, orderId, status);
    }

    /** Opens the order's comment page for a result. */
    public static void navigateForResult(Fragment fragment, long orderId, int requestCode) {
        refreshOrder(fragment, orderId, requestCode);
    }
}
