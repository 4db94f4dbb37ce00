/*
 * Wraps a native inertial positioning engine behind static methods that reach no native code until
 * setNativeSoLoadedState(true) has been called. Each public method first offers the call to
 * PatchProxy. When PatchProxy.isSupport accepts it, accessDispatch handles the call and the local
 * body is skipped. Otherwise the method checks the loaded flag and passes its arguments unchanged
 * to a private native method. initEngine is the only path that calls nativeInitNative, and it does
 * so right before building the engine.
 */
package com.meituan.android.common.locate.megrez.library;

import com.meituan.android.common.locate.megrez.library.model.InertialLocation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NativeStub {
    /**
     * Shared gate for every public method. While it is false, the boolean methods return false,
     * getVersion returns -1 and destroy does nothing, so no native method is reached. It starts
     * false and changes only through setNativeSoLoadedState.
     */
    private static boolean IsNativeSoLoadedOK = false;
    /**
     * Passed to every PatchProxy call in this class; each method's dispatch decision is made
     * against it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void setNativeSoLoadedState(boolean isOK) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, for the dispatch arguments.
        // When the call is dispatched, the flag is not written here.
        if (PatchProxy.isSupport(new Object[]{new Byte(isOK ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "6bac53270078ebf27f57a1ccfbc005fc", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isOK ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "6bac53270078ebf27f57a1ccfbc005fc", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            IsNativeSoLoadedOK = isOK;
        }
    }

    /**
     * Private native entry points. Each one is called only from a public wrapper below, and only
     * after the loaded flag has been checked.
     */
    private static native void nativeInitNative();

    private static native boolean nativeInitialEngine(double initSampleFreq, double deltaT, int[] siz, double[] calib);

    private static native boolean nativeResetEngine(double sampleFre);

    private static native boolean nativeSetLocation(double Latitude, InertialLocation loc);

    private static native boolean nativeSendInertialData(double[] sample, int[] option, Object[] wifi, int surFloor);

    private static native boolean nativeGetLocation(InertialLocation loc);

    private static native int nativeGetVersion();

    private static native void nativeDestroy();


    /**
     * 初始化native引擎，native库未加载时返回false
     */
    public static boolean initEngine(double sampleFre, double deltaT, int[] siz, double[] calib) {
        if (PatchProxy.isSupport(new Object[]{sampleFre, deltaT, siz, calib}, null, changeQuickRedirect, true, "d38b015bc827f26ec6cd260e002ae84e", 4611686018427387904L, new Class[]{Double.TYPE, Double.TYPE, int[].class, double[].class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{sampleFre, deltaT, siz, calib}, null, changeQuickRedirect, true, "d38b015bc827f26ec6cd260e002ae84e", new Class[]{Double.TYPE, Double.TYPE, int[].class, double[].class}, Boolean.TYPE);
        }

        if (!IsNativeSoLoadedOK) {
            return false;
        }
        // The result is that of nativeInitialEngine alone. The void nativeInitNative runs first on
        // every initEngine call and reports nothing back.
        nativeInitNative();
        return nativeInitialEngine(sampleFre, deltaT, siz, calib);
    }

    public static boolean resetEngine(double deltaT) {
        if (PatchProxy.isSupport(new Object[]{deltaT}, null, changeQuickRedirect, true, "ed20b7ea212e3c3126196fe1fc338406", 4611686018427387904L, new Class[]{Double.TYPE}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{deltaT}, null, changeQuickRedirect, true, "ed20b7ea212e3c3126196fe1fc338406", new Class[]{Double.TYPE}, Boolean.TYPE);
        }

        if (!IsNativeSoLoadedOK) {
            return false;
        }
        return nativeResetEngine(deltaT);
    }

    public static boolean setStartLocation(double location_tag, InertialLocation loc) {
        if (PatchProxy.isSupport(new Object[]{location_tag, loc}, null, changeQuickRedirect, true, "04906ef3385791435c0765c3b6823cea", 4611686018427387904L, new Class[]{Double.TYPE, InertialLocation.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{location_tag, loc}, null, changeQuickRedirect, true, "04906ef3385791435c0765c3b6823cea", new Class[]{Double.TYPE, InertialLocation.class}, Boolean.TYPE);
        }

        if (!IsNativeSoLoadedOK) {
            return false;
        }
        return nativeSetLocation(location_tag, loc);
    }

    /**
     * The four arguments pass untouched to nativeSendInertialData. The return value is the native
     * result, or false when the flag is off.
     */
    public static boolean sendInertialData(double datas[], int options[], Object[] sigPointJsonObject, int sigSurFloor) {
        if (PatchProxy.isSupport(new Object[]{datas, options, sigPointJsonObject, sigSurFloor}, null, changeQuickRedirect, true, "ccc9606af95f4c35574e2beb88b91c00", 4611686018427387904L, new Class[]{double[].class, int[].class, Object[].class, Integer.TYPE}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{datas, options, sigPointJsonObject, sigSurFloor}, null, changeQuickRedirect, true, "ccc9606af95f4c35574e2beb88b91c00", new Class[]{double[].class, int[].class, Object[].class, Integer.TYPE}, Boolean.TYPE);
        }

        if (!IsNativeSoLoadedOK) {
            return false;
        }
        return nativeSendInertialData(datas, options, sigPointJsonObject, sigSurFloor);
    }

    public static boolean getLocation(InertialLocation loc) {
        if (PatchProxy.isSupport(new Object[]{loc}, null, changeQuickRedirect, true, "e96388b9ef8bbba7b6115663ee217d0c", 4611686018427387904L, new Class[]{InertialLocation.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{loc}, null, changeQuickRedirect, true, "e96388b9ef8bbba7b6115663ee217d0c", new Class[]{InertialLocation.class}, Boolean.TYPE);
        }

        if (!IsNativeSoLoadedOK) {
            return false;
        }
        return nativeGetLocation(loc);
    }

    public static int getVersion() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "bdf5ab5c2fb9635b33f422afd5d6c32e", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "bdf5ab5c2fb9635b33f422afd5d6c32e", new Class[0], Integer.TYPE);
        }

        // -1 serves as both the not-loaded answer and the failure answer, so a caller cannot tell
        // the two apart from the value.
        if (!IsNativeSoLoadedOK) {
            return -1;
        }
        // Only this wrapper catches Throwable around its native call. An error such as
        // UnsatisfiedLinkError becomes -1 here, while the other wrappers let it propagate.
        try {
            return nativeGetVersion();
        } catch (Throwable e) {
            return -1;
        }
    }

    public static void destroy() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "0bcb5a57479caf00478ba2ce16beba18", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "0bcb5a57479caf00478ba2ce16beba18", new Class[0], Void.TYPE);
            return;
        }

        if (!IsNativeSoLoadedOK) {
            return;
        }
        nativeDestroy();
    }

    /**
     * All members are static, so an instance carries no state.
     */
    public NativeStub() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c5fd9b94e99a35a6bcbf6c2122f60e37", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c5fd9b94e99a35a6bcbf6c2122f60e37", new Class[0], Void.TYPE);
            return;
        }
    }
}
