/*
 * Checked exception for a failed bundle install that carries the install type and a numeric code.
 * The message embeds both, so code 3 with WHOLE reads "errorCode = 3, type = WHOLE".
 */
package com.meituan.android.mrn.update;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BundleInstallFailError extends Exception {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int errorCode;
    private BundleInstallType type;

    public BundleInstallFailError(BundleInstallType type, int errorCode) {
        // The message is built before the redirect check, so it is always set. If a redirect
        // handles the rest, errorCode stays 0 and type stays null.
        super(String.format("errorCode = %s, type = %s", errorCode, type));
        if (PatchProxy.isSupport(new Object[]{type, errorCode}, this, changeQuickRedirect, false, "a890cb2c75deb20f2f03dc6df68bfd1d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{type, errorCode}, this, changeQuickRedirect, false, "a890cb2c75deb20f2f03dc6df68bfd1d");
        } else {
            this.type = type;
            this.errorCode = errorCode;
        }
    }

    public int getErrorCode() {
        return errorCode;
    }
}
