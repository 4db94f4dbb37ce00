/*
 * Handles push-token broadcasts by reading the current push token from e_2.f and logging it. It
 * then clears the stored flag that marks the push token as reported and calls
 * PushTokenReporter.report with the current account token. Other actions are logged and ignored.
 */
package com.meituan.retail.c.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dianping.base.push.pushservice.e_2;
import com.meituan.retail.c.android.pandora.common.log.LogComponent;
import com.meituan.retail.android.common.log.LogManager;
import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.client.android.utils.SelectedAddressStore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@LogComponent(module = "push", clazz = "PushTokenReceiver")
public class PushTokenReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null if a constructor patch ran in place of the normal body.
     */
    private LogManager logger;

    public PushTokenReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f267bd38b74cc48ecaa7e072834b204d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f267bd38b74cc48ecaa7e072834b204d", new Class[0], Void.TYPE);
        } else {
            this.logger = LogManager.Factory.create(PushTokenReceiver.class);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "c23a57b5784353895ea71df44aa1ad29", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "c23a57b5784353895ea71df44aa1ad29", new Class[]{Context.class, Intent.class}, Void.TYPE);
            return;
        }
        String action = intent.getAction();
        // The action goes to logcat and to LogManager before it is checked, so ignored actions
        // still leave a trace.
        Log.i("push", "PushTokenReceiver#onReceive action:" + action);
        this.logger.info("PushTokenReceiver#onReceive action:" + action);
        if ("com.dianping.dpmtpush.RECEIVE_TOKEN".equals(action)) {
            // The token is read through e_2.f with the receiver's context, not from the intent's
            // extras.
            String pushToken = e_2.f(context);
            Log.i("push", "onReceive token:" + pushToken);
            this.logger.info("onReceive token:" + pushToken);
            // The flag is reset before reporting, so the stored state no longer marks a push token
            // as already sent.
            SelectedAddressStore.getInstance(context).setPushTokenReported(false);
            // The account token is read at broadcast time from RetailAccountManager and passed
            // with the context to the reporter.
            PushTokenReporter.INSTANCE.report(context, RetailAccountManager.getInstance().getToken());
        }
    }
}
