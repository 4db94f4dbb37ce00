/*
 * Passes each change reported by the input view to the fragment's recordInput through the
 * recordInputOf bridge. The value arrives as an Object and is cast to String, so any value of
 * another type throws ClassCastException at the cast; initViews registers one instance as the
 * input callback.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.android.yoda.interfaces.SelectionCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class InputChangeListener implements SelectionCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final CompletePhoneFragment fragment;

    public InputChangeListener(CompletePhoneFragment fragment) {
        this.fragment = fragment;
    }
    public static SelectionCallback create(CompletePhoneFragment fragment) {
        Object[] args = {fragment};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "28a712afb8ac75444b4958563bbdcc21", 4611686018427387904L)) {
            return (SelectionCallback) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "28a712afb8ac75444b4958563bbdcc21");
        }
        return new InputChangeListener(fragment);
    }

    @Override
    public void onChanged(Object object) {
        Object[] args = {object};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "fe8d04860c409a4fe517c4571f636b49", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "fe8d04860c409a4fe517c4571f636b49");
            return;
        }
        // The cast string is handed on unchanged; recordInput passes it with the input view to
        // BehaviorReporter.
        CompletePhoneFragment.recordInputOf(fragment, (String) object);
    }
}
