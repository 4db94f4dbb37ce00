/*
 * Unchecked exception that carries an integer code next to its message and cause. The two shorter
 * constructors pass through the three-argument one, which stores the code that getCode returns.
 */
package com.dianping.titans.service;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SWException extends RuntimeException {

    public static ChangeQuickRedirect quickRedirect;
    /**
     * Assigned only on the non-redirected path of the three-argument constructor; if that path is
     * redirected the code stays 0.
     */
    private int code;

    public SWException(int i, String str, Throwable th) {
        super(str, th);
        if (PatchProxy.isSupport(new Object[]{new Integer(i), str, th}, this, quickRedirect, false, "f88b4e851d027d14ca933c9374d3d27d", 4611686018427387904L, new Class[]{Integer.TYPE, String.class, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), str, th}, this, quickRedirect, false, "f88b4e851d027d14ca933c9374d3d27d", new Class[]{Integer.TYPE, String.class, Throwable.class}, Void.TYPE);
            return;
        }
        this.code = i;
    }

    /**
     * Java runs this(...) before the redirect check, so the code is already stored even when this
     * constructor is then redirected.
     */
    public SWException(int i, String str) {
        this(i, str, null);
        if (PatchProxy.isSupport(new Object[]{new Integer(i), str}, this, quickRedirect, false, "47481fe5c47443fec68513c035a06ce9", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), str}, this, quickRedirect, false, "47481fe5c47443fec68513c035a06ce9", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
        }
    }

    /**
     * Leaves the message null; the code is stored by the delegated constructor before this one's
     * redirect check runs.
     */
    public SWException(int i, Throwable th) {
        this(i, null, th);
        if (PatchProxy.isSupport(new Object[]{new Integer(i), th}, this, quickRedirect, false, "ee311f58bd5e73b46b910f7dd182d9fa", 4611686018427387904L, new Class[]{Integer.TYPE, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), th}, this, quickRedirect, false, "ee311f58bd5e73b46b910f7dd182d9fa", new Class[]{Integer.TYPE, Throwable.class}, Void.TYPE);
        }
    }

    public int getCode() {
        return this.code;
    }
}
