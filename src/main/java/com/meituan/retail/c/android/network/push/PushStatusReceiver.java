/*
 * Listens for push-status broadcasts and only logs them. It logs every action it receives, and for
 * the status action it also logs the integer status. It keeps no state and starts no other work.
 */
package com.meituan.retail.c.android.network.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.retail.android.utils.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PushStatusReceiver extends BroadcastReceiver {

    public static ChangeQuickRedirect changeQuickRedirect;

    public PushStatusReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3ae90cebc836ce18a067f176461f1c2a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3ae90cebc836ce18a067f176461f1c2a", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // When the call is redirected, the return stops the logging below from also running.
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "8e6cfe88720007a60e24fb4141675c00", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "8e6cfe88720007a60e24fb4141675c00", new Class[]{Context.class, Intent.class}, Void.TYPE);
            return;
        }
        String action = intent.getAction();
        Logger.log("push", "PushStatusReceiver#onReceive action:" + action, new Object[0]);
        if ("com.dianping.dpmtpush.RECEIVE_STATUS".equals(action)) {
            // The default of 1 is logged when the intent carries no status extra, so a logged 1
            // does not prove the sender set it.
            Logger.log("push", "PushStatusReceiver#onReceive status:" + intent.getIntExtra("status", 1), new Object[0]);
        }
    }
}
