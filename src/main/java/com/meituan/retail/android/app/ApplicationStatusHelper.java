/*
 * Tracks whether the app's activities are in use by acting as the activity lifecycle callback,
 * counting started and resumed activities, and notifying registered AppStateListener objects when
 * the app comes to the front or leaves it. A single shared instance comes from getInstance. The
 * first resume after a reset fires onForeground. When the resumed count falls to zero, a check is
 * posted 700 ms later on the main thread, and a resume inside that window cancels it, so moving
 * between activities fires nothing. The background event fires once the delayed check has run and
 * no activity is started, whichever of the two happens last.
 */
package com.meituan.retail.android.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Its lifecycle methods are only called once it is registered with
 * Application.registerActivityLifecycleCallbacks. The public mark methods change the same counters
 * when called directly.
 */
public class ApplicationStatusHelper implements Application.ActivityLifecycleCallbacks {

    /**
     * Patch hook read by each PatchProxy.isSupport check below. When that check reports a patch
     * for a method, accessDispatch runs the patch instead and the method returns without running
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //start,stop计数器
    private int startedCount;
    //resume,pause计数器
    private int resumedCount;
    //是否是第一次初始化
    private boolean initialized;
    //第一次启动
    private boolean firstStart;
    private boolean inForeground;
    /**
     * Posted 700 ms after the last pause. It re-arms the initialized flag and then tries to send
     * the background event.
     */
    private Runnable backgroundCheck;
    /**
     * addListener does not check for duplicates, so a listener added twice gets each event twice.
     */
    private List<AppStateListener> listeners;
    /**
     * The last activity passed to onActivityResumed. Pausing or destroying it does not clear it;
     * only clearResumedActivity does.
     */
    private Activity resumedActivity;
    /**
     * Bound to the main looper, so backgroundCheck runs on the same thread that delivers the
     * lifecycle callbacks and touches the same counters.
     */
    private Handler handler;

    /**
     * Private, so the only instance is the one built in SingletonHolder. initialized starts true
     * so that the very first resume counts as coming to the front.
     */
    private ApplicationStatusHelper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2a4bffd63597f15bc99653f5bc77b215", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2a4bffd63597f15bc99653f5bc77b215");
            return;
        }
        startedCount = 0;
        resumedCount = 0;
        initialized = true;

        /*是不是APP启动后，第一次进入的activity*/
        firstStart = true;
        inForeground = true;
        // resetFirstTime sets initialized only if nothing has resumed since the pause, and
        // dispatchBackground then fires only if no activity is started either.
        backgroundCheck = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "faa9a74aa4836297c82d2da1c3fa1cde", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "faa9a74aa4836297c82d2da1c3fa1cde");
                    return;
                }
                resetFirstTime();
                dispatchBackground();
            }
        };
        listeners = new ArrayList<>();
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Returns the holder's instance, which is built when the holder class is first initialized.
     */
    public static ApplicationStatusHelper getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ee823a841b2608f0115f471af53a0fc0", 4611686018427387904L)) {
            return (ApplicationStatusHelper) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ee823a841b2608f0115f471af53a0fc0");
        }
        return ApplicationStatusHelper.SingletonHolder.getInstance();
    }

    public void addListener(AppStateListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "3abd03eeb704b0d9b0744e37b8584de7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "3abd03eeb704b0d9b0744e37b8584de7");
            return;
        }
        // A null listener is dropped here because the dispatch loops call each stored entry
        // directly.
        if (listener == null) {
            return;
        }
        listeners.add(listener);
    }

    public boolean isInForeground() {
        return inForeground;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{activity, bundle}, this, changeQuickRedirect, false, "80d020a58cc7ecdefa6aae777597e455", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, bundle}, this, changeQuickRedirect, false, "80d020a58cc7ecdefa6aae777597e455");
            return;
        }
        // Errors from logging or from ActivityTracker are caught and printed so they cannot
        // interrupt lifecycle delivery.
        try {
            Logger2.info(activity.getClass().getSimpleName(), "onActivityCreated");
            ActivityTracker.getInstance().track(activity);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "42843207c5dd8cb00050b66bdfde44bd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "42843207c5dd8cb00050b66bdfde44bd");
            return;
        }
        Logger2.info(activity.getClass().getSimpleName(), "onActivityStarted");
        markStarted();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "e0c5b3910b6d1bc07bf83b899280284b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "e0c5b3910b6d1bc07bf83b899280284b");
            return;
        }
        Logger2.info(activity.getClass().getSimpleName(), "onActivityResumed");
        // Stored before markResumed runs, so a listener receiving onForeground can already read it
        // through getResumedActivity.
        resumedActivity = activity;
        markResumed();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "ea192e6358a1c5b7d8d004feba9fc5e6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "ea192e6358a1c5b7d8d004feba9fc5e6");
            return;
        }
        Logger2.info(activity.getClass().getSimpleName(), "onActivityPaused");
        markPaused();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "61fc3aba944290a5ef93879d2ba30070", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "61fc3aba944290a5ef93879d2ba30070");
            return;
        }
        Logger2.info(activity.getClass().getSimpleName(), "onActivityStopped");
        markStopped();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{activity, bundle}, this, changeQuickRedirect, false, "bbe46f78236ab29f80b9f840f57c8933", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, bundle}, this, changeQuickRedirect, false, "bbe46f78236ab29f80b9f840f57c8933");
            return;
        }
        Logger2.info(activity.getClass().getSimpleName(), "onActivitySaveInstanceState");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "c3faee3dbbb544deabdc08c9b535b089", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "c3faee3dbbb544deabdc08c9b535b089");
            return;
        }
        // Image references are released before the activity is untracked. A failure in either step
        // is printed and swallowed.
        try {
            Logger2.info(activity.getClass().getSimpleName(), "onActivityDestroyed");
            releaseImageRefs(activity.getWindow().getDecorView());
            ActivityTracker.getInstance().untrack(activity);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the view tree depth first from the decor view. For each ImageView it detaches the
     * drawable's callback, which refers back to the view, and then empties the view. A drawable
     * kept elsewhere then no longer holds the destroyed activity's views.
     */
    private void releaseImageRefs(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "e3a0eb4c9261a7313bcaf34f7634abcb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "e3a0eb4c9261a7313bcaf34f7634abcb");
            return;
        }
        // Only ImageView leaves are cleared; other leaf views are left unchanged.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                releaseImageRefs(viewGroup.getChildAt(i));
            }
        } else if (view instanceof ImageView) {
            ImageView iv = (ImageView) view;
            Drawable drawable = iv.getDrawable();
            if (drawable != null) {
                drawable.setCallback(null);
            }
            iv.setImageDrawable(null);
            Logger2.debugFormat("ApplicationStatusHelper", "releaseImageRef", new Object[0]);
        }
    }

    /**
     * startedCount rises here and falls in markStopped, so it counts activities between start and
     * stop.
     */
    public void markStarted() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "77cca3b8f3c7c36a51c76f3ebd5f9ed1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "77cca3b8f3c7c36a51c76f3ebd5f9ed1");
            return;
        }
        startedCount++;
        // firstStart is cleared by the first started activity and set again when the background
        // event fires.
        if (startedCount == 1) {
            if (firstStart) {
                firstStart = false;
            }
        }
    }

    public void markResumed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5d7fa3458e8af8007aa2c4650900c27b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5d7fa3458e8af8007aa2c4650900c27b");
            return;
        }
        // Example: on first launch the count goes from 0 to 1 with initialized true, so
        // initialized is cleared and each listener gets onForeground. Moving from activity A to B,
        // A's pause drops the count to 0 and posts the check. B's resume then raises it to 1 with
        // initialized still false, so the pending check is removed and no event fires.
        resumedCount++;
        if (resumedCount == 1) {
            if (initialized) {
                initialized = false;
                inForeground = false;
                for (AppStateListener listener : listeners) {
                    listener.onForeground();
                }
            } else {
                // Cancels a check still waiting from the last pause. Had it already run,
                // initialized would be true and the branch above would fire onForeground instead.
                handler.removeCallbacks(backgroundCheck);
            }
        }
    }

    public void markPaused() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cf982c0f78d43f182a5cc7e57348ff19", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cf982c0f78d43f182a5cc7e57348ff19");
            return;
        }
        // Only the drop to 0 posts the check. The 700 ms is the window in which another activity
        // can resume and cancel it.
        resumedCount--;
        if (resumedCount == 0) {
            handler.postDelayed(backgroundCheck, 700);
        }
    }

    public void markStopped() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a51888abc6a64b7834b2552c83429225", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a51888abc6a64b7834b2552c83429225");
            return;
        }
        // This covers a stop that arrives after the delayed check. The check saw startedCount
        // above 0 and sent nothing, but it left initialized true, so this call sends the event.
        startedCount--;
        dispatchBackground();
    }

    /**
     * Re-arms initialized only while resumedCount is still 0, which lets the next resume fire
     * onForeground again.
     */
    private void resetFirstTime() {
        if (resumedCount == 0) {
            initialized = true;
        }
    }

    private void dispatchBackground() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "db50c7bb3366d30f5b671e94e76aa862", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "db50c7bb3366d30f5b671e94e76aa862");
            return;
        }
        // Both conditions are needed. startedCount 0 means no activity is between start and stop.
        // initialized true means the delayed check ran with no resume since. Firing also sets
        // firstStart, so the next started activity is again treated as the first.
        if (startedCount == 0 && initialized) {
            inForeground = true;
            for (AppStateListener listener : listeners) {
                listener.onBackground();
            }

            firstStart = true;
        }
    }

    /**
     * The lifecycle callbacks never reset resumedActivity, so this is the only way to drop the
     * stored reference.
     */
    public  void clearResumedActivity() {
        resumedActivity = null;
    }

    @Nullable
    public Activity getResumedActivity() {
        return resumedActivity;
    }

    /**
     * Holder class whose static field creates the instance on first initialization. The lint
     * suppression covers a static object that keeps an Activity reference.
     */
    public static class SingletonHolder {
        @SuppressLint("StaticFieldLeak")
        private static final ApplicationStatusHelper instance = new ApplicationStatusHelper();

        public static ApplicationStatusHelper getInstance() {
            return instance;
        }
    }
}
