/*
 * Reads long duration values from the SharedPreferences store named mmp_horn_config, which the
 * constructor opens once through MMPEnvHelper and keeps in the public prefs field for later reads.
 * Both the constructor and getDuration can be taken over by a PatchProxy dispatch on
 * quickRedirect.
 */
package com.meituan.mmp.lib.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.mmp.main.MMPEnvHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HornConfigStore {
    public static ChangeQuickRedirect quickRedirect;
    public SharedPreferences prefs;
    private Context context;

    public HornConfigStore(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "afde1907dcb11f47fb1b6c53e779b0b6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "afde1907dcb11f47fb1b6c53e779b0b6");
            // A patched constructor returns here, so prefs and context are left unset by this
            // body.
            return;
        }
        this.prefs = null;
        this.context = context;
        this.prefs = MMPEnvHelper.getSharedPreferences(context, "mmp_horn_config");
    }

    public long getDuration(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a53a65969b1625a8d142d15c33022eb0", 4611686018427387904L)) {
            // The patch's boxed Long is unboxed and returned in place of the preference read.
            return ((Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a53a65969b1625a8d142d15c33022eb0")).longValue();
        }
        // Defaults to 48 hours in milliseconds.
        return this.prefs.getLong(str, 172800000L);
    }
}
