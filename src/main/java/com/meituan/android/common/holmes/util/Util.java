/*
 * Turns a throwable into text. getError prints the full stack trace, including any causes, into an
 * in-memory writer and returns the collected string, unless a patch redirect answers the call
 * first.
 */
package com.meituan.android.common.holmes.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Util {

    public Util() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8b5e54d3bf4bfbbe671626e75a52bf07", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8b5e54d3bf4bfbbe671626e75a52bf07", new Class[0], Void.TYPE);
        }
    }

    public static String getError(Throwable th) {
        if (PatchProxy.isSupport(new Object[]{th}, null, changeQuickRedirect, true, "dafc2954ac555e807a351a99fe39b1e3", 4611686018427387904L, new Class[]{Throwable.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{th}, null, changeQuickRedirect, true, "dafc2954ac555e807a351a99fe39b1e3", new Class[]{Throwable.class}, String.class);
        }
        // A null throwable fails on the next line with a NullPointerException, because th is used
        // there without a check.
        StringWriter stringWriter = new StringWriter();
        th.printStackTrace(new PrintWriter(stringWriter));
        return stringWriter.toString();
    }

    /**
     * Redirect consulted by both PatchProxy checks in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
