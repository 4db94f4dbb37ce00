/*
 * Relays a payment SDK response object to the shared PaymentChannelManager instance. The single
 * static method first checks PatchProxy.isSupport with the static quickRedirect hook and, on a
 * match, lets PatchProxy.accessDispatch handle the call instead.
 */
package com.meituan.android.cashier;

import android.content.Context;

import com.meituan.android.paymentchannel.PaymentChannelManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class PaymentResultHandler {
    public static ChangeQuickRedirect quickRedirect;


    /**
     * Callback of weixin pay.
     *
     * @param resultResponse response from weixin.
     */
    public static void handleResponse(final Context context, final BaseResp resultResponse) {
        Object[] objArr = {context, resultResponse};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "3c934466a350c1f19b51e0f5c9c1cbec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "3c934466a350c1f19b51e0f5c9c1cbec");
            return;
        }
        // No checks are made here, so the response reaches the manager exactly as received.
        PaymentChannelManager.getInstance().handleResponse(resultResponse);
    }
}
