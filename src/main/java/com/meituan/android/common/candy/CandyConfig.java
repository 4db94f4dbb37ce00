/*
 * Holds a CandyVersion that starts at Ver1_0 and a VersionProvider that starts null; updateVersion
 * replaces the version only with a non-null value and returns the current one.
 */
package com.meituan.android.common.candy;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CandyConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected CandyVersion version;
    protected VersionProvider settings;

    public CandyConfig() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "cd5611e3316f9bd40bf95a4ce2eff72b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "cd5611e3316f9bd40bf95a4ce2eff72b");
            return;
        }
        this.version = CandyVersion.Ver1_0;
        this.settings = null;
    }

    public CandyVersion updateVersion(CandyVersion candyVersion) {
        // A null argument leaves the version as it is, so the call just reads it; e.g.
        // updateVersion(null) on a fresh config returns Ver1_0.
        if (candyVersion != null) {
            this.version = candyVersion;
        }
        return this.version;
    }
}
