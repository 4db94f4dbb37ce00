/*
 * Declares a single native method that takes no arguments and returns nothing; its work is done
 * entirely in native code.
 */
package com.meituan.android.common.emulatordetection;

import com.meituan.robust.ChangeQuickRedirect;

public class EmulatorDetectionJni {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static native void startEmulatorDetection();

}
