/*
 * Holds per-bundle debug state, a single lock flag that starts false; it is Serializable and is
 * written to and read from JSON when BundleDebugInfoCache persists it.
 */
package com.meituan.android.mrn.debug;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public class BundleDebugInfo implements Serializable {
    public static ChangeQuickRedirect patchRedirect;
    private boolean isLocked;

    public BundleDebugInfo() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // If a patch redirect supports this constructor, the patch runs instead and the default
        // initialization below is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "fe0c8a00b8546e3792332414ddfdaa82", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "fe0c8a00b8546e3792332414ddfdaa82");
            return;
        }
        this.isLocked = false;
    }

    public boolean isLocked() {
        return this.isLocked;
    }

    public void setLocked(boolean locked) {
        this.isLocked = locked;
    }
}
