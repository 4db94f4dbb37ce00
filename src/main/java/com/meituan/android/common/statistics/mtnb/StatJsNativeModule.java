/*
 * Declares the "stat" module to a JS bridge framework. isSupport claims a query whose query.b()
 * equals "stat". getCommand hands out a new StatJsNativeCommand for it. getInfo reports the
 * project name "mtalog", the module name and a version string. Each method first checks PatchProxy
 * for a replacement registered on changeQuickRedirect and, if one exists, returns its result
 * instead.
 */
package com.meituan.android.common.statistics.mtnb;

import com.meituan.android.a.c;
import com.meituan.android.a.d;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StatJsNativeModule implements d {

    private static final String MODULE_NAME = "stat";
    private static final String PROJECT_NAME = "mtalog";
    public static ChangeQuickRedirect changeQuickRedirect;

    public StatJsNativeModule() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "57e79bfc79fea1278b7e7c60dbef4f67",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "57e79bfc79fea1278b7e7c60dbef4f67", new Class[0], void.class);
        }
    }

    @Override
    public boolean isSupport(com.meituan.android.a.a_2 query) {
        if (PatchProxy.isSupport(new Object[]{query}, this, changeQuickRedirect, false, "41e46f3ad3e48042acaa7e4455d96ed3",
                4611686018427387904L, new Class[]{com.meituan.android.a.a_2.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{query}, this, changeQuickRedirect, false,
                    "41e46f3ad3e48042acaa7e4455d96ed3", new Class[]{com.meituan.android.a.a_2.class}, boolean.class);
        }
        // The match is exact and case-sensitive; if query.b() returns null, the call throws.
        if(query.b().equals(MODULE_NAME)){
            return true;
        }
        return false;
    }

    @Override
    public c getCommand(com.meituan.android.a.a_2 query) {
        if (PatchProxy.isSupport(new Object[]{query}, this, changeQuickRedirect, false, "f6e993cfe3ecf933c56e55b3129bd9fb",
                4611686018427387904L, new Class[]{com.meituan.android.a.a_2.class}, c.class)) {
            return (c) PatchProxy.accessDispatch(new Object[]{query}, this, changeQuickRedirect, false,
                    "f6e993cfe3ecf933c56e55b3129bd9fb", new Class[]{com.meituan.android.a.a_2.class}, c.class);
        }
        // Each call returns a fresh command with no bridge attached, so the caller must call
        // setJsBridge on it before use.
        return new StatJsNativeCommand();
    }

    @Override
    public d.a_2 getInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9670bae785fa3f60d2b8f6b4984d0b3c",
                4611686018427387904L, new Class[0], d.a_2.class)) {
            return (d.a_2) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "9670bae785fa3f60d2b8f6b4984d0b3c", new Class[0], d.a_2.class);
        }
        // The version set here, "2.2.0", is separate from the "1.0" returned by
        // StatJsNativeCommand.getVersion.
        d.a_2 info = new d.a_2();
        info.c(PROJECT_NAME);
        info.a(MODULE_NAME);
        info.b("2.2.0");
        return info;
    }
}
