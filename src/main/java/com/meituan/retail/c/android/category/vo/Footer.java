/*
 * Mutable holder for a footer's state, one of the STATE_ constants from 1 to 5, switched through
 * setState and read through getState.
 */
package com.meituan.retail.c.android.category.vo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Footer {
    public static ChangeQuickRedirect redirect;
    public static final int STATE_ERROR = 4;
    public static final int STATE_HIDDEN = 5;
    public static final int STATE_IDLE = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_NO_MORE = 3;
    private int state;

    public @interface FooterState {
    }

    /**
     * A new Footer keeps state 0 until setState is called, and 0 matches none of the STATE_
     * constants.
     */
    public Footer() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "7e4c17779c46baaba1554bf72d951da1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "7e4c17779c46baaba1554bf72d951da1", new Class[0], Void.TYPE);
        }
    }

    @FooterState
    public int getState() {
        return this.state;
    }

    public void setState(@FooterState int state) {
        this.state = state;
    }
}
