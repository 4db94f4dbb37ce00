/*
 * Holds one UploadTarget in a process-wide instance created by the first call to init. Like
 * MonitorReporter.init, it rejects null with IllegalArgumentException and ignores any target
 * passed after the first.
 */
package com.meituan.retail.android.monitor;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UploadHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static UploadHolder instance;

    private UploadTarget target;

    /**
     * Declares no methods, so any object that implements it can be stored.
     */
    public interface UploadTarget {
    }

    /**
     * Synchronized on the class, so two threads racing through init still create only one
     * instance.
     */
    public static synchronized void init(@NonNull UploadTarget uploadTarget) {
        Object[] objArr = {uploadTarget};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "c06e83829b8bd542461485566531acac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "c06e83829b8bd542461485566531acac");
        } else if (uploadTarget == null) {
            throw new IllegalArgumentException("uploader can not be null");
        } else if (instance == null) {
            instance = new UploadHolder(uploadTarget);
        }
    }

    public UploadHolder(UploadTarget uploadTarget) {
        Object[] objArr = {uploadTarget};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "55d042a812b3dbc1c133be25b415ac75", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "55d042a812b3dbc1c133be25b415ac75");
        } else {
            this.target = uploadTarget;
        }
    }
}
