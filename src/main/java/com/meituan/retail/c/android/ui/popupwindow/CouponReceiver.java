package com.meituan.retail.c.android.ui.popupwindow;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 优惠弹窗
 */
public class CouponReceiver extends BroadcastReceiver {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onReceive(final Context context, Intent data) {
        if (PatchProxy.isSupport(new Object[]{context, data}, this, changeQuickRedirect, false, "13e470074ea0d3e1bd747ab4f0666677", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, data}, this, changeQuickRedirect, false, "13e470074ea0d3e1bd747ab4f0666677");
            return;
        }
        Logger2.debugFormat("throwable", "onReceiv");

        // Only the coupon extra is forwarded. CouponActivity is a dialog fragment, so it is shown
        // on the activity that registered this receiver (that activity is the context here).
        if (!(context instanceof Activity)) {
            return;
        }
        Bundle arguments = new Bundle();
        arguments.putSerializable("coupon", data.getSerializableExtra("coupon"));
        CouponActivity dialog = new CouponActivity();
        dialog.setArguments(arguments);
        dialog.show(((Activity) context).getFragmentManager(), "coupon");
    }
}
