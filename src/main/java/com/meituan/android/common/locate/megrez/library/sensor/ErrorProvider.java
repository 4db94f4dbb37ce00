/*
 * Holds a global error state for the sensor library and passes each reported error code to
 * registered listeners. setExceptionHolder records the flag and code, then calls dispatchError
 * synchronously on the caller's thread. The getters expose that state until reset clears it.
 * Listeners live in one shared list guarded by its own monitor. A listener may implement
 * ErrorHappenListener, or be any object whose own class declares onNewErrorHappended(int), which
 * is then called through reflection. Both addListener overloads feed the same list, so either
 * removeListener overload can take out what the other added.
 */
package com.meituan.android.common.locate.megrez.library.sensor;

import com.meituan.android.common.locate.megrez.library.MegrezLogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class ErrorProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays true from the first setExceptionHolder call until reset; later errors never clear it.
     */
    private static boolean isExceptionHappend; // 是否发生异常
    /**
     * Holds only the most recent code. It is 0 before any error and 1 after reset.
     */
    private static int sReasonCode; // 异常原因值

    /**
     * Typed as Object so reflective listeners fit alongside ErrorHappenListener. An ArrayList
     * keeps duplicates, so a listener added twice is notified twice.
     */
    private static ArrayList<Object> mErrorListeners; // 异常监听

    static {
        // When changeQuickRedirect holds a patch for a method, PatchProxy runs the patch and the
        // body below is skipped. Here that would leave mErrorListeners null unless the patch sets
        // it.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "dd718622a3e54174a6272d292c7e7237", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "dd718622a3e54174a6272d292c7e7237", new Class[0], Void.TYPE);
        } else {
            isExceptionHappend = false;
            mErrorListeners = new ArrayList<>();
        }
    }

    public ErrorProvider() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7e04e30377433b2b39b4a3e87c6e8ebf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7e04e30377433b2b39b4a3e87c6e8ebf", new Class[0], Void.TYPE);
            return;
        }
    }

    public static int getReasonCode() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "3954f627898b3288602dd43b3ae29899", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "3954f627898b3288602dd43b3ae29899", new Class[0], Integer.TYPE)).intValue();
        }
        return sReasonCode;
    }

    public static boolean isExceptionHappend() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "7d4ce38487abed41901144a9109a1c86", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "7d4ce38487abed41901144a9109a1c86", new Class[0], Boolean.TYPE)).booleanValue();
        }
        return isExceptionHappend;
    }

    public static void setExceptionHolder(int code) {
        if (PatchProxy.isSupport(new Object[]{new Integer(code)}, null, changeQuickRedirect, true, "177bbf8d2cafeeeaeb3657fc4df6aeb4", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(code)}, null, changeQuickRedirect, true, "177bbf8d2cafeeeaeb3657fc4df6aeb4", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // State is written before listeners run, so a listener that calls getReasonCode or
        // isExceptionHappend during the callback sees the new code.
        isExceptionHappend = true;
        sReasonCode = code;
        dispatchError(code);
    }

    public static void addListener(ErrorHappenListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, null, changeQuickRedirect, true, "8b29d25d54412888eaefe503e3e56a93", 4611686018427387904L, new Class[]{ErrorHappenListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, null, changeQuickRedirect, true, "8b29d25d54412888eaefe503e3e56a93", new Class[]{ErrorHappenListener.class}, Void.TYPE);
            return;
        }
        MegrezLogUtils.d("addlistener errorlistener");
        synchronized (mErrorListeners) {
            mErrorListeners.add(listener);
        }
    }

    public static void removeListener(ErrorHappenListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, null, changeQuickRedirect, true, "bb08602bcba18b0903ed54c4e0f3cd67", 4611686018427387904L, new Class[]{ErrorHappenListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, null, changeQuickRedirect, true, "bb08602bcba18b0903ed54c4e0f3cd67", new Class[]{ErrorHappenListener.class}, Void.TYPE);
            return;
        }
        MegrezLogUtils.d("removeListener errorlistener");
        synchronized (mErrorListeners) {
            // Removes one matching occurrence by equals, so a listener added twice must be removed
            // twice. Removing an absent listener does nothing.
            mErrorListeners.remove(listener);
        }
    }

    /**
     * Java picks this overload when the argument's static type is not ErrorHappenListener. Nothing
     * checks here that the object has a suitable method; a mismatch only shows up as a logged
     * failure at dispatch time.
     */
    public static void addListener(Object listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, null, changeQuickRedirect, true, "33f30b0a2b8894a3c81adaf1adda659c", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, null, changeQuickRedirect, true, "33f30b0a2b8894a3c81adaf1adda659c", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        MegrezLogUtils.d("addlistener obj");
        synchronized (mErrorListeners) {
            mErrorListeners.add(listener);
        }
    }

    public static void removeListener(Object listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, null, changeQuickRedirect, true, "2f78fa230e01f92bd939d0a1f6c6e2ad", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, null, changeQuickRedirect, true, "2f78fa230e01f92bd939d0a1f6c6e2ad", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        MegrezLogUtils.d("removeListener obj");
        synchronized (mErrorListeners) {
            mErrorListeners.remove(listener);
        }
    }

    public static void dispatchError(int code) {
        if (PatchProxy.isSupport(new Object[]{new Integer(code)}, null, changeQuickRedirect, true, "fbabadf320dfede01e15cf2b43124f48", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(code)}, null, changeQuickRedirect, true, "fbabadf320dfede01e15cf2b43124f48", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        MegrezLogUtils.d("dispatchError error");
        // Listeners run on the caller's thread while the list lock is held. The loop walks a copy
        // of the list, so a callback may add or remove listeners on that same thread.
        synchronized (mErrorListeners) {
            for (Object o : new ArrayList<>(mErrorListeners)) {
                // Typed listeners are called directly. An exception they throw is not caught here:
                // it leaves dispatchError and skips the listeners after it in the copy.
                if (o instanceof ErrorHappenListener) {
                    ((ErrorHappenListener) o).onNewErrorHappended(code);
                } else {
                    Class clazz = o.getClass();
                    try {
                        // getDeclaredMethod looks only at the object's own class, so a method
                        // inherited from a superclass is not found. setAccessible lets private or
                        // package-private methods be invoked.
                        Method method = clazz.getDeclaredMethod("onNewErrorHappended", int.class);
                        if (!method.isAccessible()) {
                            method.setAccessible(true);
                        }
                        method.invoke(o, code);
                    } catch (Throwable e) {
                        MegrezLogUtils.d("ErrorProvider" + e.getMessage());
                    }
                }
            }
        }
    }

    public static void reset() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "c400e5bf901760f0bfcfed9d3c00d3d6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "c400e5bf901760f0bfcfed9d3c00d3d6", new Class[0], Void.TYPE);
            return;
        }
        // Clears only the flag and code. Listeners stay registered and are not told about the
        // reset.
        isExceptionHappend = false;
        sReasonCode = 1;
    }

    public static void test() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "28eec2c033fc3627581234f5e8087bf6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "28eec2c033fc3627581234f5e8087bf6", new Class[0], Void.TYPE);
        } else {
            // Sends code 1 to every listener without touching isExceptionHappend or sReasonCode,
            // so the getters still report the previous state.
            dispatchError(1);
        }
    }

    /**
     * Implement this to be called directly rather than through reflection. reasonCode is the value
     * passed to dispatchError.
     */
    public interface ErrorHappenListener {
        void onNewErrorHappended(int reasonCode);
    }
}
