/*
 * A click listener that hands each click, together with its View, to
 * SliderDialogFragment.callClick for the fragment captured at construction. A static create
 * factory builds instances. Both create and onClick first ask PatchProxy whether the call is taken
 * over, and if so they dispatch to it instead of running their own body.
 */
package com.meituan.android.yoda.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HostClickListener2 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SliderDialogFragment presenter;

    public HostClickListener2(final SliderDialogFragment presenter) {
        this.presenter = presenter;
    }

    public static View.OnClickListener create(final SliderDialogFragment presenter) {
        Object[] objArr = {presenter};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A true result from isSupport means the listener comes from accessDispatch rather than
        // from the constructor below.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "26f94034415ac46acaeba1007391ac28", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "26f94034415ac46acaeba1007391ac28");
        }
        return new HostClickListener2(presenter);
    }

    @Override
    public void onClick(final View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c8aab04620a3a3c7f0bb10a2fb2d87f7", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c8aab04620a3a3c7f0bb10a2fb2d87f7");
        } else {
            // The listener adds no logic of its own; what a click means is decided entirely by
            // callClick.
            SliderDialogFragment.callClick(this.presenter, view);
        }
    }
}
