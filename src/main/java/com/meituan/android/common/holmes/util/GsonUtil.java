/*
 * Supplies Gson instances with one fixed setup: NaN and infinite numbers are written instead of
 * rejected, characters such as <, > and & are written without HTML escaping, and maps with
 * non-string keys become arrays of key/value pairs. Each call builds a new instance.
 */
package com.meituan.android.common.holmes.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GsonUtil {

    public GsonUtil() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "16d29d22605f0005ab44708e231ec2a0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "16d29d22605f0005ab44708e231ec2a0", new Class[0], Void.TYPE);
        }
    }

    public static Gson getGson() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "94089ec90330e571ed79d6b3a6561577", 4611686018427387904L, new Class[0], Gson.class) ? (Gson) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "94089ec90330e571ed79d6b3a6561577", new Class[0], Gson.class) : new GsonBuilder().serializeSpecialFloatingPointValues().disableHtmlEscaping().enableComplexMapKeySerialization().create();
    }

    /**
     * Redirect passed to the PatchProxy checks above; when a check passes, the dispatched result
     * is used instead of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
