/*
 * Reacts to push-token broadcasts by logging the action and, for the token action, re-reporting
 * the token. It logs to both android.util.Log and Logger2. The token itself is read from
 * PushServiceController, not from the intent. PushSettings' reported flag is cleared before
 * PushTokenReporter.report is called, so the two calls share that stored flag.
 */
package com.meituan.retail.c.android.network.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dianping.base.push.pushservice.PushServiceController;
import com.meituan.retail.c.android.pandora.common.log.LogComponent;
import com.meituan.retail.android.common.log.Logger2;
import com.meituan.retail.android.utils.PushSettings;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@LogComponent(module = "push", clazz = "PushTokenReceiver")
public class PushTokenReceiver extends BroadcastReceiver {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only in the constructor's non-redirected branch.
     */
    private Logger2 logger;

    public PushTokenReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a5537e3ebb198206addec80bfe0c1210", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a5537e3ebb198206addec80bfe0c1210", new Class[0], Void.TYPE);
        } else {
            this.logger = Logger2.LoggerFactory.getLogger(PushTokenReceiver.class);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "e171b5248efdbfc25026fcfa00553101", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "e171b5248efdbfc25026fcfa00553101", new Class[]{Context.class, Intent.class}, Void.TYPE);
            return;
        }
        String action = intent.getAction();
        Log.i("push", "PushTokenReceiver#onReceive action:" + action);
        this.logger.info("PushTokenReceiver#onReceive action:" + action);
        if ("com.dianping.dpmtpush.RECEIVE_TOKEN".equals(action)) {
            // getPushToken reads the token the push service currently holds for this context; the
            // broadcast's extras are ignored.
            String pushToken = PushServiceController.getPushToken(context);
            Log.i("push", "onReceive token:" + pushToken);
            this.logger.info("onReceive token:" + pushToken);
            // a new push token has to be reported again
            PushSettings.getInstance(context).setPushTokenReported(false);
            // The flag was cleared on the line above, so whatever report reads from PushSettings
            // already sees the token as not yet reported.
            PushTokenReporter.INSTANCE.report(context);
        }
    }
}
