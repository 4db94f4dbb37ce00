/*
 * Puts a presenter's view behind a dynamic proxy so that view calls made after the page is gone
 * are dropped instead of reaching a dead view. attach wraps the real view in a
 * ViewInvocationHandler that holds only a weak reference. It then builds a proxy over every
 * interface that the view's class and its superclasses declare, and getView hands out that proxy.
 * Each proxied call and each checked main-thread task first asks isViewAvailable. That check needs
 * attach to have run, detach not to have run, and the view not yet collected.
 */
package com.meituan.passport.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;

import com.meituan.passport.utils.ArrayUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashSet;

public abstract class BasePresenter<VIEW> implements Presenter<VIEW> {
    /**
     * Each method below first calls PatchProxy.isSupport with this field. When that returns true,
     * the method returns or discards PatchProxy.accessDispatch's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One main-looper handler shared by every presenter, used to move work off other threads.
     */
    private static android.os.Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Set only in attach, and only when needsActivity returns true.
     */
    private Activity activity;

    /**
     * The proxy built in attach, not the real view.
     */
    private VIEW view;

    /**
     * Set by detach and not cleared by attach, so after detach the presenter reports no view even
     * if attach runs again.
     */
    private boolean destroyed;

    private boolean attached;

    // Forwards calls to the real view while it is still reachable and the presenter is active; drops them otherwise.
    public class ViewInvocationHandler implements InvocationHandler {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * A weak reference, so the handler does not keep the view alive.
         */
        public WeakReference<VIEW> viewRef;

        public static boolean isViewReady(BasePresenter.ViewInvocationHandler viewInvocationHandler) {
            return viewInvocationHandler.isViewAlive();
        }

        private boolean isViewAlive() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f86cebf2e59acf88ab7e2fa5148613ac", 4611686018427387904L)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f86cebf2e59acf88ab7e2fa5148613ac")).booleanValue();
            }
            // False when the reference was never set or its view has been garbage-collected.
            return (viewRef == null || viewRef.get() == null) ? false : true;
        }

        public ViewInvocationHandler(VIEW view) {
            if (PatchProxy.isSupport(new Object[]{BasePresenter.this, view}, this, changeQuickRedirect, false, "b85f89ddb8422e1524752f6ffababc26", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{BasePresenter.this, view}, this, changeQuickRedirect, false, "b85f89ddb8422e1524752f6ffababc26");
            } else {
                viewRef = new WeakReference(view);
            }
        }

        /**
         * Forwards a call only while the presenter reports the view available; otherwise the call
         * is dropped and null is returned. A view method called through the proxy therefore needs
         * a void or object return type, because a null result for a primitive return type makes
         * the proxy throw NullPointerException.
         */
        @Override
        public Object invoke(Object obj, Method method, Object[] objArr) throws Throwable {
            if (PatchProxy.isSupport(new Object[]{obj, method, objArr}, this, changeQuickRedirect, false, "27faf3c7df778cfeca0da37c0677fb56", 4611686018427387904L)) {
                return PatchProxy.accessDispatch(new Object[]{obj, method, objArr}, this, changeQuickRedirect, false, "27faf3c7df778cfeca0da37c0677fb56");
            }
            if (BasePresenter.this.isViewAvailable()) {
                // Read again because the view can be collected between the availability check and
                // this read.
                Object obj2 = viewRef.get();
                if (obj2 != null) {
                    return method.invoke(obj2, objArr);
                }
            }
            System.out.println("ignore method call:" + method.getName());
            return null;
        }
    }

    private ViewInvocationHandler proxyHandler;

    /**
     * attach runs here, and it calls needsActivity before a subclass's own field initializers have
     * run, so an override of needsActivity must not depend on subclass fields.
     */
    public BasePresenter(VIEW view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "d0c020a5836388446e44059e01c77a42", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "d0c020a5836388446e44059e01c77a42");
            return;
        }
        this.destroyed = false;
        this.attached = false;
        attach(view);
    }

    /**
     * Gives the view itself when it is an Activity, or the host of a support or framework
     * Fragment. Null, any other type, or a fragment with no host activity gives null.
     */
    private Activity resolveActivity(VIEW view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "77f643a27c5f0baee5058cb1dfbe979b", 4611686018427387904L)) {
            return (Activity) PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "77f643a27c5f0baee5058cb1dfbe979b");
        }
        Activity activity = null;
        if (view != null) {
            if (view instanceof Activity) {
                activity = (Activity) view;
            } else if (view instanceof android.support.v4.app.Fragment) {
                activity = ((android.support.v4.app.Fragment) view).getActivity();
            } else if (view instanceof android.app.Fragment) {
                activity = ((android.app.Fragment) view).getActivity();
            }
        }
        return activity;
    }

    public void runOnMain(Runnable runnable) {
        if (PatchProxy.isSupport(new Object[]{runnable}, this, changeQuickRedirect, false, "eb28315c6c52978ea45e4d082ff4d8e1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{runnable}, this, changeQuickRedirect, false, "eb28315c6c52978ea45e4d082ff4d8e1");
        } else {
            runOnMainChecked(runnable, true);
        }
    }

    /**
     * With z true, the task is dropped unless isViewAvailable returns true; with z false, it
     * always runs. On the main thread it runs before returning; from another thread it is posted
     * and runs later without a second check. Example: z is true, the call comes from a worker
     * thread and the view is alive, so the task is posted and still runs if detach happens before
     * the main looper reaches it.
     */
    public void runOnMainChecked(Runnable runnable, boolean z) {
        if (PatchProxy.isSupport(new Object[]{runnable, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d70b6bd6411c100793bd5d99d1e4b700", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{runnable, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d70b6bd6411c100793bd5d99d1e4b700");
        } else if (!z || isViewAvailable()) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                handler.post(runnable);
            } else {
                runnable.run();
            }
        }
    }

    /**
     * view must be non-null because its runtime class is read. VIEW must be an interface that the
     * view's class or a superclass declares, since the stored object is a proxy that implements
     * only those interfaces.
     */
    @CallSuper
    public void attach(@NonNull VIEW view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "d3510303a43636aec220eefd1e72a76f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "d3510303a43636aec220eefd1e72a76f");
            return;
        }
        this.attached = true;
        if (needsActivity()) {
            this.activity = resolveActivity(view);
        }
        this.proxyHandler = new ViewInvocationHandler(view);
        this.view = (VIEW) Proxy.newProxyInstance(getClass().getClassLoader(), getProxyInterfaces(view.getClass()), this.proxyHandler);
    }

    // All interfaces of the class and its superclasses, without duplicates.
    private Class<?>[] getProxyInterfaces(Class<?> cls) {
        if (PatchProxy.isSupport(new Object[]{cls}, this, changeQuickRedirect, false, "9107de5a464bf009b494e1aa36535f07", 4611686018427387904L)) {
            return (Class[]) PatchProxy.accessDispatch(new Object[]{cls}, this, changeQuickRedirect, false, "9107de5a464bf009b494e1aa36535f07");
        }
        // Proxy.newProxyInstance rejects a repeated interface, hence the HashSet; the resulting
        // order is unspecified.
        return (Class[]) new HashSet(Arrays.asList(collectInterfaces(cls))).toArray(new Class[0]);
    }

    /**
     * Walks from cls up to Object, collecting each class's directly declared interfaces. Example:
     * A declares X and extends B, which declares X and Y; the walk collects X, X and Y, which
     * getProxyInterfaces reduces to X and Y.
     */
    private Class<?>[] collectInterfaces(Class<?> cls) {
        if (PatchProxy.isSupport(new Object[]{cls}, this, changeQuickRedirect, false, "2d73021c1c879ffbd8d2b392aa75fdd2", 4611686018427387904L)) {
            return (Class[]) PatchProxy.accessDispatch(new Object[]{cls}, this, changeQuickRedirect, false, "2d73021c1c879ffbd8d2b392aa75fdd2");
        }
        Class[] interfaces = cls.getInterfaces();
        if (cls.getSuperclass() != null) {
            Class[] collectInterfaces = collectInterfaces(cls.getSuperclass());
            if (collectInterfaces != null) {
                return ArrayUtils.concat(interfaces, new Class[][]{collectInterfaces});
            }
        }
        return interfaces;
    }

    public boolean isViewAvailable() {
        boolean z = false;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "81acce64272d81e700282f973a8603ae", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "81acce64272d81e700282f973a8603ae")).booleanValue();
        }
        if (this.attached && !this.destroyed && this.proxyHandler != null && ViewInvocationHandler.isViewReady(this.proxyHandler)) {
            z = true;
        }
        return z;
    }

    /**
     * Callers get the proxy, so their calls after detach are dropped rather than reaching the
     * view. The print goes through invoke as a toString call.
     */
    public VIEW getView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7ba697d767c35ef054dd3c9680e17506", 4611686018427387904L)) {
            return (VIEW) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7ba697d767c35ef054dd3c9680e17506");
        }
        System.out.println(this.view);
        return this.view;
    }

    /**
     * The activity is cleared only when needsActivity is false, in which case attach never set it.
     * A subclass returning true keeps its activity after detach.
     */
    @Override
    @CallSuper
    public void detach() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e8e06c1ada371043f4f9a966d365256c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e8e06c1ada371043f4f9a966d365256c");
            return;
        }
        this.destroyed = true;
        if (!needsActivity()) {
            this.activity = null;
        }
    }

    /**
     * Subclasses return true to make attach resolve and store the hosting activity.
     */
    public boolean needsActivity() {
        return false;
    }

    /** Runs the view work on the main thread while a view is attached. */
    public void runOnView(Runnable runnable) {
        runOnMain(runnable);
    }

    /** The page is gone: later view calls are dropped. */
    public void onDestroy() {
        detach();
    }
}
