/*
 * Passes each text update from the input view to the fragment's behavior recorder. It is installed
 * through setTextListener in initViews.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.android.yoda.interfaces.SelectionCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class InputTextListener implements SelectionCallback {
    public static ChangeQuickRedirect redirector;

    private final CompleteNameFragment fragment;

    public InputTextListener(CompleteNameFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Factory used by the fragment. A patch may supply the callback; otherwise a new listener
     * bound to the given fragment is created.
     */
    public static SelectionCallback create(CompleteNameFragment fragment) {
        Object[] args = new Object[]{fragment};
        ChangeQuickRedirect patch = redirector;
        return PatchProxy.isSupport(args, (Object)null, patch, true, "4fc9fb5f694aaeaf037309917e570260", 4611686018427387904L)?(SelectionCallback) PatchProxy.accessDispatch(args, (Object)null, patch, true, "4fc9fb5f694aaeaf037309917e570260"):new InputTextListener(fragment);
    }

    @Override
    public void onChanged(Object value) {
        Object[] args = new Object[]{value};
        ChangeQuickRedirect patch = redirector;
        if(PatchProxy.isSupport(args, this, patch, false, "d20b4e1c81d76d3ba4e31dcb18cc6b02", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, patch, false, "d20b4e1c81d76d3ba4e31dcb18cc6b02");
        } else {
            // The value is cast to String, so any other type throws ClassCastException before
            // anything is recorded.
            CompleteNameFragment.dispatchRecordBehavior(this.fragment, (String)value);
        }
    }
}
