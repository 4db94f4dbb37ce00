/*
 * Responds to the push SDK's token broadcast by reporting the push token again. On RECEIVE_TOKEN
 * it reads the current token from PushServiceController and logs it. It then sets the reported
 * flag in SharePreferenceUtils to false, and finally calls PushTokenReporter.report with the login
 * token from RetailAccountManager.
 */
package com.meituan.retail.elephant.initimpl.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dianping.base.push.pushservice.PushServiceController;
import com.meituan.retail.c.android.pandora.common.log.LogComponent;
import com.meituan.retail.android.common.log.Logger2;
import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.common.android.utils.SharePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@LogComponent(clazz = "PushTokenReceiver", module = "push")
public class PushTokenReceiver extends BroadcastReceiver {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned in the constructor; onReceive writes every message both here and to
     * android.util.Log.
     */
    private Logger2 logger;

    public PushTokenReceiver() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PushTokenReceiver.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6518bf59cf98cb62f458c73a1f2ec983", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6518bf59cf98cb62f458c73a1f2ec983");
            return;
        }
        this.logger = Logger2.LoggerFactory.getLogger(PushTokenReceiver.class);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Object[] objArr = new Object[]{context, intent};
        ChangeQuickRedirect changeQuickRedirect = PushTokenReceiver.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e3082d422e0d4339a6f8cdc75d2041ea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e3082d422e0d4339a6f8cdc75d2041ea");
            return;
        }
        String action = intent.getAction();
        Log.i("push", "PushTokenReceiver#onReceive action:" + action);
        logger.info("PushTokenReceiver#onReceive action:" + action);
        if ("com.dianping.dpmtpush.RECEIVE_TOKEN".equals(action)) {
            // The token is read from the SDK, not from the intent, and it is logged in full to
            // both outputs.
            String token = PushServiceController.getPushToken(context);
            Log.i("push", "onReceive token:" + token);
            logger.info("onReceive token:" + token);
            SharePreferenceUtils sharePreferenceUtils = SharePreferenceUtils.getInstance(context);
            // The flag is cleared before report runs, so the report call sees the new push token
            // as not yet reported.
            sharePreferenceUtils.setPushTokenReported(false);
            // The login token is passed on unchecked, so it may be null or empty when no user is
            // signed in.
            PushTokenReporter.INSTANCE.report(context, RetailAccountManager.getInstance().getToken());
        }
    }
}
