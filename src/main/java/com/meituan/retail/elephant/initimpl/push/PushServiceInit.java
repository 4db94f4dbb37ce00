/*
 * Starts the background push service some time after launch and wires up its listeners. initialize
 * posts a PushServiceTask to the IO scheduler with a delay of 6000. When the task runs, it calls
 * the static startPushService. That method starts the service through PushServiceController, then
 * registers an activity lifecycle callback and a receiver for push status broadcasts. The
 * lifecycle callback starts PushLog's service once, the first time an instance of the activity
 * class from InitDelegateHub is created.
 */
package com.meituan.retail.elephant.initimpl.push;

import android.app.Activity;
import android.app.Application;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.dianping.base.push.pushservice.PushServiceController;
import com.dianping.huaweipush.PushLog;
import com.meituan.retail.android.common.scheduler.SchedulerManager;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.elephant.initimpl.InitTask;
import com.meituan.retail.elephant.initimpl.app.InitDelegateHub;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PushServiceInit extends InitTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.meituan.retail.elephant.initimpl.InitTask
    public void initialize(@NonNull Application application) {
        Object[] objArr = {application};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e4f682d50ba665f7f2ac576c02984e45", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e4f682d50ba665f7f2ac576c02984e45");
            return;
        }
        // Nothing is started here; the task holds this instance and the application until the
        // scheduler runs it.
        SchedulerManager.getIoScheduler().postDelayed(PushServiceTask.create(this, application), 6000);
    }

    /**
     * Static entry reached from PushServiceTask on the IO scheduler, not from initialize directly;
     * order is service start, then lifecycle callbacks, then the status receiver.
     */
    public static void startPushService(PushServiceInit pushServiceInit, Application application) {
        Object[] objArr = {pushServiceInit, application};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "1622a8f0627978ed9cdbf3e7f18a8cc0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "1622a8f0627978ed9cdbf3e7f18a8cc0");
            return;
        }
        PushServiceController.startService(application);
        pushServiceInit.registerLifecycleCallbacks(application);
        pushServiceInit.registerStatusReceiver(application);
    }

    /**
     * Registers PushStatusReceiver for the RECEIVE_STATUS action on the application context; any
     * exception from registerReceiver is swallowed, leaving no receiver and no log entry.
     */
    private void registerStatusReceiver(Application application) {
        if (!PatchProxy.isSupport(new Object[]{application}, this, changeQuickRedirect, false, "b3bf28a38378365e1d8cb5e867249a04", 4611686018427387904L)) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.dianping.dpmtpush.RECEIVE_STATUS");
            try {
                application.registerReceiver(new PushStatusReceiver(), intentFilter);
            } catch (Exception unused) {
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{application}, this, changeQuickRedirect, false, "b3bf28a38378365e1d8cb5e867249a04");
        }
    }

    /**
     * Callbacks only see activities created after this registration, which happens after the
     * delayed task; a target activity created earlier does not trigger the start, but a later
     * instance does.
     */
    private void registerLifecycleCallbacks(Application application) {
        if (PatchProxy.isSupport(new Object[]{application}, this, changeQuickRedirect, false, "5010e8762201e4a42c1e2baf20537cfa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{application}, this, changeQuickRedirect, false, "5010e8762201e4a42c1e2baf20537cfa");
            return;
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public static ChangeQuickRedirect changeQuickRedirect;
            // Per-callback flag so PushLog.startService fires at most once for this registration,
            // even if the target activity is recreated.
            private boolean firstTime = true;

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityResumed(Activity activity) {
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityStopped(Activity activity) {
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityDestroyed(Activity activity) {
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityStarted(Activity activity) {
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityPaused(Activity activity) {
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityCreated(Activity activity, Bundle bundle) {
                if (PatchProxy.isSupport(new Object[]{activity, bundle}, this, changeQuickRedirect, false, "70411ddcaee980d78e99ba0cab0ccaae", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{activity, bundle}, this, changeQuickRedirect, false, "70411ddcaee980d78e99ba0cab0ccaae");
                    return;
                }
                // The match uses == on Class objects, so a subclass of the configured activity
                // does not count, and a null from getActivityClass matches no activity.
                Class<?> activityClass = InitDelegateHub.getInstance().getActivityClass();
                // start the Huawei push service once, when the configured activity is first created
                if (this.firstTime && activity.getClass() == activityClass) {
                    this.firstTime = false;
                    Logger2.info("push", "启动华为Push服务 : startHWPushService");
                    PushLog.startService(activity, false);
                }
            }
        });
    }

    @Override // com.meituan.retail.elephant.initimpl.InitTask
    public String getName() {
        return "push_service";
    }
}
