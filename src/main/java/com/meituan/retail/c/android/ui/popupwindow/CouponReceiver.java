package com.meituan.retail.c.android.ui.popupwindow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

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

        // Only the coupon extra is forwarded. FLAG_ACTIVITY_NEW_TASK is needed to start a screen
        // from a receiver context, which is not an Activity.
        Intent intent = new Intent(context, CouponActivity.class);
        intent.putExtra("coupon", data.getSerializableExtra("coupon"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
