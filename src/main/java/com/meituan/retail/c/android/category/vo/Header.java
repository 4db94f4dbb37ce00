/*
 * Mutable holder for a header's type, TYPE_TITLE (1) or TYPE_CONTENT (2), read and written through
 * getState and setState.
 */
package com.meituan.retail.c.android.category.vo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Header {
    public static ChangeQuickRedirect redirect;
    public static final int TYPE_CONTENT = 2;
    public static final int TYPE_TITLE = 1;
    private int state;

    public @interface HeaderState {
    }

    /**
     * State stays 0, which is neither TYPE_TITLE nor TYPE_CONTENT, until setState assigns one.
     */
    public Header() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "be1b192498ca36051947373555acb6ca", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "be1b192498ca36051947373555acb6ca", new Class[0], Void.TYPE);
        }
    }

    @HeaderState
    public int getState() {
        return this.state;
    }

    public void setState(@HeaderState int state) {
        this.state = state;
    }
}
