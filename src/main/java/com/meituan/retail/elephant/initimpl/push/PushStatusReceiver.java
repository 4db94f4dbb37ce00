/*
 * Watches the push SDK's status broadcast and restarts the push service when the reported status
 * is 3 or 4. Other actions and statuses are only logged at debug level. The restart uses
 * AppDelegate's application context rather than the Context passed to onReceive.
 */
package com.meituan.retail.elephant.initimpl.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dianping.base.push.pushservice.PushServiceController;
import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.common.android.utils.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PushStatusReceiver extends BroadcastReceiver {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onReceive(Context context, Intent intent) {
        Object[] objArr = new Object[]{context, intent};
        ChangeQuickRedirect changeQuickRedirect = PushStatusReceiver.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3c57400b03708686eda5f8b5eca85ce1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3c57400b03708686eda5f8b5eca85ce1");
            return;
        }
        String action = intent.getAction();
        LogUtils.debugFormat("push", "PushStatusReceiver#onReceive action:" + action, new Object[0]);
        if ("com.dianping.dpmtpush.RECEIVE_STATUS".equals(action)) {
            // A missing status extra defaults to 1, which is neither 3 nor 4, so no restart
            // follows.
            int status = intent.getIntExtra("status", 1);
            LogUtils.debugFormat("push", "PushStatusReceiver#onReceive status:" + status, new Object[0]);
            if (status == 3 || status == 4) {
                // The context here comes from AppDelegate, not from the context argument of
                // onReceive.
                PushServiceController.startPushService(AppDelegate.getAppContext());
            }
        }
    }
}
