/*
 * Click handler for the fragment's next button. initViews sets it, releaseViews removes it, and
 * each click submits the entered name.
 */
package com.meituan.android.yoda.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class NextClickListener2 implements View.OnClickListener {
    public static ChangeQuickRedirect redirector;

    private final CompleteNameFragment fragment;

    public NextClickListener2(CompleteNameFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Factory used by the fragment. A patch may supply the listener; otherwise a new one bound to
     * the given fragment is returned.
     */
    public static View.OnClickListener create(CompleteNameFragment fragment) {
        Object[] args = new Object[]{fragment};
        ChangeQuickRedirect patch = redirector;
        return PatchProxy.isSupport(args, (Object)null, patch, true, "2a5c10fd05d46dd7c8434c68ed618021", 4611686018427387904L)?(View.OnClickListener) PatchProxy.accessDispatch(args, (Object)null, patch, true, "2a5c10fd05d46dd7c8434c68ed618021"):new NextClickListener2(fragment);
    }

    @Override
    public void onClick(View view) {
        Object[] args = new Object[]{view};
        ChangeQuickRedirect patch = redirector;
        if(PatchProxy.isSupport(args, this, patch, false, "c0d59def4e58163e73b3ecccd7a7eab2", 4611686018427387906L)) {
            PatchProxy.accessDispatch(args, this, patch, false, "c0d59def4e58163e73b3ecccd7a7eab2");
        } else {
            // The clicked view is passed along, although onNextClick only calls submitName and
            // does not use it.
            CompleteNameFragment.dispatchNextClick(this.fragment, view);
        }
    }
}
