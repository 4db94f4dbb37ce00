/*
 * Bridges tab-related calls from React Native, registered as RETTabManager, and relays back
 * presses from JavaScript to a native listener. Native code installs that listener with the static
 * setOnBackPressedListener. The module holds it only through a static WeakReference shared by
 * every instance. onBackPressed posts a task to the main scheduler that reads the reference and
 * calls onBack. The two notification methods pass the given name on to MrnEventPublisher.
 */
package com.meituan.retail.app.android.mrn.bridges;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.meituan.retail.android.common.scheduler.SchedulerManager;
import com.meituan.retail.client.android.mrn.MrnEventPublisher;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class TabManagerModule extends ReactContextBaseJavaModule {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Being weak, this reference lets the listener be garbage-collected; after that, get() returns
     * null and back presses are dropped. Because it is static, the latest setter call applies to
     * every module instance.
     */
    private static WeakReference<OnBackPressedListener> sOnBackPressedListenerRef;

    public TabManagerModule(ReactApplicationContext reactContext) {
        super(reactContext);
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, false, "0a878a55633692700b30458eb2769f65", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, false, "0a878a55633692700b30458eb2769f65");
            return;
        }
    }

    @ReactMethod
    public void subscribeNotification(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, false, "3e754e46bfd822d1081e40fb310ef481", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, false, "3e754e46bfd822d1081e40fb310ef481");
            return;
        }
        MrnEventPublisher.isUrlAllowed(name);
    }

    @ReactMethod
    public void unsubscribeNotification(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, false, "a275f44f49a43b46eb8f08883984923f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, false, "a275f44f49a43b46eb8f08883984923f");
            return;
        }
        MrnEventPublisher.isUrlBlocked(name);
    }

    public static void setOnBackPressedListener(OnBackPressedListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, null, changeQuickRedirect, true, "59f150fc6298a3f8775b9fac724fb419", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, null, changeQuickRedirect, true, "59f150fc6298a3f8775b9fac724fb419");
            return;
        }
        // Each call replaces the previous reference. Passing null stores a reference whose get()
        // returns null, which turns later back presses into no-ops.
        sOnBackPressedListenerRef = new WeakReference<>(listener);
    }

    @ReactMethod
    public void onBackPressed(Promise promise) {
        if (PatchProxy.isSupport(new Object[]{promise}, this, changeQuickRedirect, false, "6cb8490fac2fb10a2f5f1175ce29daf1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{promise}, this, changeQuickRedirect, false, "6cb8490fac2fb10a2f5f1175ce29daf1");
            return;
        }
        // The task reads the static reference without a null check, so setOnBackPressedListener
        // must have run at least once before this. @ReactMethod calls arrive on the bridge's
        // native-modules thread. The work is posted with zero delay to the main scheduler instead
        // of running there, so onBack runs after this method returns.
        SchedulerManager.getMainScheduler().postDelayed(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                        "3c0678fd18e258d8a193ca918ad40711", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                            "3c0678fd18e258d8a193ca918ad40711");
                    return;
                }
                OnBackPressedListener listener = sOnBackPressedListenerRef.get();
                // The listener may have been collected since it was set; in that case nothing
                // happens.
                if (listener != null) {
                    listener.onBack();
                }
            }
        }, 0);
    }

    @Override
    public String getName() {
        return "RETTabManager";
    }

    /**
     * Implemented by native code that must react when JavaScript reports a back press. onBack is
     * invoked from a task on the main scheduler.
     */
    public interface OnBackPressedListener {

        void onBack();
    }
}
