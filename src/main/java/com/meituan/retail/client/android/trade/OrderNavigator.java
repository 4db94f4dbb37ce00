/*
 * Opens the order route through NavigationHelper.openUrlForResult. The five-argument overload
 * forwards to the six-argument one with request code -1. The six-argument overload builds the
 * query string and passes requestCode through unchanged.
 */
package com.meituan.retail.client.android.trade;

import android.app.Activity;

import com.meituan.retail.common.android.utils.NavigationHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OrderNavigator {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void navigateToOrder(Activity activity, long orderId, boolean isPayed, String spmA, String spmBSource) {
        // The boolean is packed as a Byte, 1 or 0, for the patch argument array.
        Object[] objArr = {activity, new Long(orderId), new Byte(isPayed ? (byte) 1 : (byte) 0), spmA, spmBSource};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "69b901ef669f17e2a12366f2964798a3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "69b901ef669f17e2a12366f2964798a3");
            return;
        }
        navigateToOrder(activity, orderId, isPayed, spmA, spmBSource, -1);
    }

    public static void navigateToOrder(Activity activity, long orderId, boolean isPayed, String spmA, String spmBSource, int requestCode) {
        Object[] objArr = {activity, new Long(orderId), new Byte(isPayed ? (byte) 1 : (byte) 0), spmA, spmBSource, new Integer(requestCode)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "facf55eda7e2d1a68dee384c07300447", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "facf55eda7e2d1a68dee384c07300447");
            return;
        }
        // spmA is sent as resend and spmBSource as card_type, concatenated without encoding, so a
        // null string appears as "null". Example: orderId 42, spmA "a", isPayed true and
        // spmBSource "b" give "/order?order_id=42&resend=a&from_pay=1&card_type=b".
        NavigationHelper.openUrlForResult(activity, "/order?order_id=" + orderId + "&resend=" + spmA
                + "&from_pay=" + (isPayed ? "1" : "0")
                + "&card_type=" + spmBSource, requestCode);
    }

}
