/*
 * Listens for push status broadcasts and calls e_2.b with the app-wide context when the reported
 * status is 3 or 4. Any other action or status is only logged.
 */
package com.meituan.retail.c.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dianping.base.push.pushservice.e_2;
import com.meituan.retail.c.android.AppContext;
import com.meituan.retail.client.android.utils.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PushStatusReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PushStatusReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d4967c5745df8c2c16000e7050a51f6f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d4967c5745df8c2c16000e7050a51f6f", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A registered patch takes over the whole call, which is why the body is skipped with an
        // early return.
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "f416261cf12e686fe1207871af7af078", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "f416261cf12e686fe1207871af7af078", new Class[]{Context.class, Intent.class}, Void.TYPE);
            return;
        }
        String action = intent.getAction();
        // Every incoming action is logged before it is filtered, including actions this receiver
        // ignores.
        LogUtils.info("push", "PushStatusReceiver#onReceive action:" + action, new Object[0]);
        if ("com.dianping.dpmtpush.RECEIVE_STATUS".equals(action)) {
            // A missing status extra defaults to 1, which fails the 3-or-4 check, so nothing is
            // triggered.
            int status = intent.getIntExtra("status", 1);
            LogUtils.info("push", "PushStatusReceiver#onReceive status:" + status, new Object[0]);
            if (status == 3 || status == 4) {
                // This passes the context from AppContext, not the context argument of onReceive.
                e_2.b(AppContext.getContext());
            }
        }
    }
}
