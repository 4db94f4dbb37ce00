/*
 * Registers the app's push broadcast receivers off the caller thread. initialize posts a
 * ReceiverRegistrationTask to the IO scheduler with zero delay. When the task runs, the static
 * runRegisterReceivers calls registerReceivers. That method registers MallPushReceiver for
 * pass-through messages and PushTokenReceiver for token broadcasts on the application context.
 */
package com.meituan.retail.elephant.initimpl.push;

import android.app.Application;
import android.content.IntentFilter;
import android.support.annotation.NonNull;

import com.meituan.retail.android.common.scheduler.SchedulerManager;
import com.meituan.retail.elephant.initimpl.InitTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ReceiverInit extends InitTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.meituan.retail.elephant.initimpl.InitTask
    public void initialize(@NonNull Application application) {
        Object[] objArr = {application};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "64ac6b350137a48ac6dbf1e9ad1016b9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "64ac6b350137a48ac6dbf1e9ad1016b9");
            return;
        }
        // A delay of 0 still hands the work to the IO scheduler rather than running it inline in
        // initialize.
        SchedulerManager.getIoScheduler().postDelayed(ReceiverRegistrationTask.create(this, application), 0);
    }

    /**
     * Static bridge used by ReceiverRegistrationTask to reach the private registerReceivers on the
     * given instance.
     */
    public static void runRegisterReceivers(ReceiverInit receiverInit, Application application) {
        Object[] objArr = {receiverInit, application};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "12cc87ad9be9259bc73aa5775e10cf47", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "12cc87ad9be9259bc73aa5775e10cf47");
            return;
        }
        receiverInit.registerReceivers(application);
    }

    /**
     * Each receiver gets its own filter and try block, so if the first registration throws, the
     * second is still attempted; exceptions are dropped without logging.
     */
    private void registerReceivers(Application application) {
        if (!PatchProxy.isSupport(new Object[]{application}, this, changeQuickRedirect, false, "f575411fb499c4bfe84457584892326c", 4611686018427387904L)) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.dianping.dpmtpush.RECEIVE_PASS_THROUGH_MESSAGE");
            try {
                application.registerReceiver(new MallPushReceiver(), intentFilter);
            } catch (Exception unused) {
            }
            IntentFilter intentFilter2 = new IntentFilter();
            intentFilter2.addAction("com.dianping.dpmtpush.RECEIVE_TOKEN");
            try {
                application.registerReceiver(new PushTokenReceiver(), intentFilter2);
            } catch (Exception unused2) {
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{application}, this, changeQuickRedirect, false, "f575411fb499c4bfe84457584892326c");
        }
    }

    @Override // com.meituan.retail.elephant.initimpl.InitTask
    public String getName() {
        return "push_receive";
    }
}
