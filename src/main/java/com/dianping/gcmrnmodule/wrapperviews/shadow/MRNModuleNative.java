/*
 * Loads the mrnmodule-jni native library when the class is initialized, and exposes static native
 * calls that mark layout and parent links by reference id.
 */
package com.dianping.gcmrnmodule.wrapperviews.shadow;

import com.facebook.soloader.SoLoader;

public class MRNModuleNative {
    static {
        SoLoader.loadLibrary("mrnmodule-jni");
    }

    public native static void mrnmoduleYogaMarkNewLayout(long currentRefId,boolean isNewLayout);

    public native static void mrnmoduleYogaMarkParent(long currentRefId, long parentRefId);

    public native static void mrnmoduleYogaRemoveParent(long currentRefId);
}
