/*
 * Forwards activity services (user id, permission check and request, opening settings) and
 * activity events to one target set through setTarget, so callers hold a fixed singleton while the
 * real implementation is plugged in later. Each public method first lets an installed patch run in
 * its place, and otherwise delegates. checkPermission, requestPermission and openSettings are
 * posted to the main scheduler and run later, while fetchUserId, onActivityResult and onNewIntent
 * call the target at once on the caller's thread. setTarget must be called before any call reaches
 * the target, otherwise that call throws NullPointerException.
 */
package com.meituan.retail.c.android.mrn.business;

import android.content.Intent;

import com.meituan.retail.android.common.scheduler.SchedulerManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ActivityModule extends TargetHolder<ActivityModuleApi> implements ActivityModuleApi {
    /**
     * Redirect consulted by every PatchProxy guard in this class; when a guard reports support,
     * the patched code runs and the method returns without touching target.
     */
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void fetchUserId(Callback2<String> callback) {
        // Delegates synchronously on the caller's thread, so when the callback fires depends
        // entirely on the target.
        if (PatchProxy.isSupport(new Object[]{callback}, this, patchRedirect, false, "764489d8e59548506dc77b3e79c38874", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, patchRedirect, false, "764489d8e59548506dc77b3e79c38874");
            return;
        }
        target.fetchUserId(callback);
    }

    @Override
    public void checkPermission(final android.app.Activity activity, final Callback2<Boolean> callback) {
        if (PatchProxy.isSupport(new Object[]{activity, callback}, this, patchRedirect, false, "d8e7f430f341eae45c6f6f4f112b2030", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, callback}, this, patchRedirect, false, "d8e7f430f341eae45c6f6f4f112b2030");
            return;
        }
        // Posted with zero delay, so the target runs later on the main thread rather than
        // inside this call; the callback may fire after this method returns.
        SchedulerManager.getMainScheduler().postDelayed(new Runnable() {
            // The anonymous Runnable has its own redirect, so its run body can be patched apart
            // from the enclosing method.
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "fc86b91980b999a4e436ee184d8474ce", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "fc86b91980b999a4e436ee184d8474ce");
                    return;
                }
                // target is read when the Runnable runs, not when it was posted, so a setTarget
                // call made in between decides which implementation handles the request.
                target.checkPermission(activity, callback);
            }
        }, 0L);
    }

    @Override
    public void requestPermission(final android.app.Activity activity, final Callback2<Boolean> callback) {
        if (PatchProxy.isSupport(new Object[]{activity, callback}, this, patchRedirect, false, "5fd38430f69501c4e30f5ec3773f5d61", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, callback}, this, patchRedirect, false, "5fd38430f69501c4e30f5ec3773f5d61");
            return;
        }
        // Same deferral as checkPermission: the request reaches the target on the main scheduler
        // after this method returns.
        SchedulerManager.getMainScheduler().postDelayed(new Runnable() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b175bcb94a4d9e7e2defa630633350c4", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b175bcb94a4d9e7e2defa630633350c4");
                    return;
                }
                target.requestPermission(activity, callback);
            }
        }, 0L);
    }

    @Override
    public void openSettings(final android.app.Activity activity, final Callback2<Boolean> callback) {
        if (PatchProxy.isSupport(new Object[]{activity, callback}, this, patchRedirect, false, "3e6b548b6dab9c9052977f7a3460db2f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, callback}, this, patchRedirect, false, "3e6b548b6dab9c9052977f7a3460db2f");
            return;
        }
        // activity and callback are captured as finals and stay referenced until the posted task
        // runs.
        SchedulerManager.getMainScheduler().postDelayed(new Runnable() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d853a1633efbb593947b0f0470ef70cb", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d853a1633efbb593947b0f0470ef70cb");
                    return;
                }
                target.openSettings(activity, callback);
            }
        }, 0L);
    }


    /**
     * Private, so the only instance is the one created by ActivityModuleHolder.
     */
    private ActivityModule() {
    }

    /**
     * The holder is loaded on first use, so the JVM builds instance lazily and exactly once, even
     * across threads.
     */
    public static class ActivityModuleHolder {
        private static final ActivityModule instance = new ActivityModule();

        public static ActivityModule getInstance() {
            return instance;
        }
    }

    /**
     * The patch guard passes null as the receiver because this is a static method.
     */
    public static ActivityModule getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "dabee56a0f7f04f66f1a851b5fd61b26", 4611686018427387904L)) {
            return (ActivityModule) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "dabee56a0f7f04f66f1a851b5fd61b26");
        }
        return ActivityModuleHolder.getInstance();
    }

    @Override
    public void onActivityResult(android.app.Activity activity, int requestCode, int resultCode, Intent data) {
        // Forwarded immediately, unlike the permission calls; the ints are boxed to fit the
        // Object[] argument array.
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, "35a2b9e8fcdadae2eef2a2fa055a8f3b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, "35a2b9e8fcdadae2eef2a2fa055a8f3b");
            return;
        }
        target.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, patchRedirect, false, "1cb093e4bca2205196cde4297485eefd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, patchRedirect, false, "1cb093e4bca2205196cde4297485eefd");
            return;
        }
        target.onNewIntent(intent);
    }
}
