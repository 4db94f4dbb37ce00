/*
 * Holds the state of a header that may be empty, either TYPE_NONE or TYPE_TEXT, plus an optional
 * text. The state can change through setState, while the text is fixed at construction. Each
 * constructor first asks PatchProxy whether a patch replaces it, and if so hands the call to
 * accessDispatch and skips its own body.
 */
package com.meituan.retail.c.android.category.vo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EmptyHeader {
    public static ChangeQuickRedirect redirect;
    public static final int TYPE_NONE = 0;
    public static final int TYPE_TEXT = 1;
    private int state;
    private String text;

    /**
     * Empty marker annotation for the state int; it declares no members and checks no values by
     * itself.
     */
    public @interface HeaderState {
    }

    /**
     * Leaves state at 0, which equals TYPE_NONE, and leaves text null.
     */
    public EmptyHeader() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "32c10f374f4826cf2da1a129f379dc0c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "32c10f374f4826cf2da1a129f379dc0c", new Class[0], Void.TYPE);
        }
    }

    public EmptyHeader(int state) {
        if (PatchProxy.isSupport(new Object[]{new Integer(state)}, this, redirect, false, "b2a76880b0278aeef594c74f48da984a", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(state)}, this, redirect, false, "b2a76880b0278aeef594c74f48da984a", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.state = state;
    }

    /**
     * The only way to set text; getText returns null for headers built through the other
     * constructors.
     */
    public EmptyHeader(int state, String text) {
        if (PatchProxy.isSupport(new Object[]{new Integer(state), text}, this, redirect, false, "a7befcd356593ec292a2f23d2a8318db", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(state), text}, this, redirect, false, "a7befcd356593ec292a2f23d2a8318db", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        this.state = state;
        this.text = text;
    }

    @HeaderState
    public int getState() {
        return this.state;
    }

    public String getText() {
        return this.text;
    }

    public void setState(@HeaderState int state) {
        this.state = state;
    }
}
