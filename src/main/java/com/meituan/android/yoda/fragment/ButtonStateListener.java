/*
 * Forwards the input view's state changes to the fragment, which turns each value into the next
 * button's enabled state. CompleteNameFragment.initViews installs it through setStateListener.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.android.yoda.interfaces.SelectionCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ButtonStateListener implements SelectionCallback {
    public static ChangeQuickRedirect redirector;

    private final CompleteNameFragment fragment;

    public ButtonStateListener(CompleteNameFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Factory used by the fragment instead of the constructor. A patch may supply the callback;
     * otherwise a new listener bound to the given fragment is returned.
     */
    public static SelectionCallback create(CompleteNameFragment fragment) {
        Object[] args = new Object[]{fragment};
        ChangeQuickRedirect patch = redirector;
        return PatchProxy.isSupport(args, (Object)null, patch, true, "4fa79819bd9ec4d9558254213255b66d", 4611686018427387904L)?(SelectionCallback) PatchProxy.accessDispatch(args, (Object)null, patch, true, "4fa79819bd9ec4d9558254213255b66d"):new ButtonStateListener(fragment);
    }

    @Override
    public void onChanged(Object value) {
        Object[] args = new Object[]{value};
        ChangeQuickRedirect patch = redirector;
        if(PatchProxy.isSupport(args, this, patch, false, "8f1877aa0ae849f3e572c87678d4dea9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, patch, false, "8f1877aa0ae849f3e572c87678d4dea9");
        } else {
            // The value is cast to Boolean, so any other type throws ClassCastException here.
            CompleteNameFragment.dispatchNextEnabled(this.fragment, (Boolean)value);
        }
    }
}
