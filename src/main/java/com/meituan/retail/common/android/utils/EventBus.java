/*
 * Wraps one process-wide otto Bus so that events reach subscribers from the main looper.
 * getInstance returns the single EventBus created lazily in InstanceHolder. post, dispatch and
 * postToBus deliver at once when called on the main looper; otherwise they wrap delivery in a
 * Runnable handed to SchedulerManager's main scheduler with zero delay. post and dispatch swallow
 * any exception from delivery and postToBus lets it escape, while register and unregister ignore
 * IllegalArgumentException. Methods other than register and unregister first consult PatchProxy
 * with the shared changeQuickRedirect.
 */
package com.meituan.retail.common.android.utils;

import android.os.Looper;

import com.meituan.retail.android.common.scheduler.SchedulerManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class EventBus {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once in the private constructor and shared by every caller through the singleton;
     * all posts and registrations go to this same Bus.
     */
    private com.squareup.otto.Bus bus;  //底层采用的otto总线

    private EventBus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "696dfb073c42c03d59459a2deda9d622", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "696dfb073c42c03d59459a2deda9d622");
            return;
        }
        // The bus is built with otto's ThreadEnforcer.ANY.
        bus = new com.squareup.otto.Bus(com.squareup.otto.ThreadEnforcer.ANY);
    }

    /**
     * The JVM initialises InstanceHolder on first use, so INSTANCE is built exactly once, at the
     * first getInstance call, even with concurrent callers.
     */
    public static class InstanceHolder {
        private static final EventBus INSTANCE = new EventBus();  //单例实例化

        public static EventBus getInstance() {
            return INSTANCE;
        }
    }

    public static EventBus getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "2933fbc1ad2bc6e1ad61ba91f8910063", 4611686018427387904L)) {
            return (EventBus) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "2933fbc1ad2bc6e1ad61ba91f8910063");
        }
        // Returns the same object as InstanceHolder.getInstance(); both paths share INSTANCE.
        return InstanceHolder.getInstance();
    }

    /**
     * 在主线程中投递事件，非主线程调用时切换到主线程执行
     */
    public void post(final Object event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "1280c80c915830ea331edff4a5055c16", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "1280c80c915830ea331edff4a5055c16");
            return;
        }
        // Comparing loopers tells whether the caller is on the main thread; only there is the
        // event delivered directly, before post returns.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            postInternal(event);
        } else {
            // Off the main looper, the Runnable captures the event and is posted with zero delay,
            // so delivery no longer happens inside the caller's call.
            SchedulerManager.getMainScheduler().postDelayed(new Runnable() {
                // The anonymous Runnable has its own changeQuickRedirect, separate from the outer
                // field, for the guard in its run method.
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c1a80bbd0da577d11560872ce966bae8", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c1a80bbd0da577d11560872ce966bae8");
                        return;
                    }
                    postInternal(event);
                }
            }, 0L);
        }
    }

    private void postInternal(Object event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "fa444c95ca648454dbeaa197c9020bd9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "fa444c95ca648454dbeaa197c9020bd9");
            return;
        }
        // Any exception thrown while otto delivers the event is dropped here and never reaches the
        // caller.
        try {
            bus.post(event);
        } catch (Exception e) {
        }
    }

    /**
     * Uses the same main-looper check and exception swallowing as post; in the code as it stands
     * the two behave identically.
     */
    public void dispatch(final Object event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "a3df35fd4f70b4874e79bb64d55c252e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "a3df35fd4f70b4874e79bb64d55c252e");
            return;
        }
        if (Looper.getMainLooper() == Looper.myLooper()) {
            dispatchInternal(event);
        } else {
            SchedulerManager.getMainScheduler().postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "90fc3ed01f38a16b63a7914e1ba96e68", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "90fc3ed01f38a16b63a7914e1ba96e68");
                        return;
                    }
                    dispatchInternal(event);
                }
            }, 0L);
        }
    }

    private void dispatchInternal(Object event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "c5c24f87cb4facb76be7c9a2ad35204e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "c5c24f87cb4facb76be7c9a2ad35204e");
            return;
        }
        try {
            bus.post(event);
        } catch (Exception e) {
        }
    }

    public void postToBus(final Object event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "fb5d16e9c51e67b5c4f5f6f3c03bd66f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "fb5d16e9c51e67b5c4f5f6f3c03bd66f");
            return;
        }
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // There is no try/catch here, unlike post and dispatch, so an exception from delivery
            // reaches the caller on the main looper, or leaves run() on the scheduled path.
            bus.post(event);
        } else {
            SchedulerManager.getMainScheduler().postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eff28612b259a0b109e6590ef2e34673", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eff28612b259a0b109e6590ef2e34673");
                        return;
                    }
                    bus.post(event);
                }
            }, 0L);
        }
    }

    // Subscribers register and unregister themselves on the otto bus (HomeStatusView, the
    // home presenter and title bar); a subscriber registered twice, or an unregistered one, throws,
    // which is swallowed here.
    public void register(Object subscriber) {
        try {
            bus.register(subscriber);
        } catch (IllegalArgumentException e) {
        }
    }

    public void unregister(Object subscriber) {
        try {
            bus.unregister(subscriber);
        } catch (IllegalArgumentException e) {
        }
    }
}
