/*
 * A click listener set on the password page's submit button. Each click goes through
 * PasswordFragment.callNextClick to onNextClick, which starts verification. It holds the fragment
 * for as long as the button holds the listener, and PasswordFragment.releaseListeners detaches it
 * by setting the button's listener to null.
 */
package com.meituan.android.yoda.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SubmitClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final PasswordFragment fragment;

    public SubmitClickListener(final PasswordFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(final PasswordFragment fragment) {
        Object[] objArr = {fragment};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If isSupport returns true, the listener comes from accessDispatch instead of the
        // constructor.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "cdc850f4fa8b37eb93fd3739175f6c63", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "cdc850f4fa8b37eb93fd3739175f6c63");
        }
        return new SubmitClickListener(fragment);
    }

    @Override
    public void onClick(final View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e18a12e64f58417cbab321ca4ed5f017", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e18a12e64f58417cbab321ca4ed5f017");
        } else {
            // The clicked View is forwarded, but onNextClick does not use it.
            PasswordFragment.callNextClick(this.fragment, view);
        }
    }
}
