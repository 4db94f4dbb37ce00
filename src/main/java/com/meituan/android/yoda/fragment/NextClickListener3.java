/*
 * Click handler for the fragment's next button: a click, whether a tap or performClick from
 * clickNextButton, goes through handleOtherTypeClick to onChooseOtherType and from there to
 * sendVerifyCode. initViews creates one instance per view setup, and release clears it from the
 * button.
 */
package com.meituan.android.yoda.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class NextClickListener3 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final CompletePhoneFragment fragment;

    public NextClickListener3(CompletePhoneFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(CompletePhoneFragment fragment) {
        Object[] args = {fragment};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "2c50dfe6d42483acda024095c64f6159", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "2c50dfe6d42483acda024095c64f6159");
        }
        return new NextClickListener3(fragment);
    }

    @Override
    public void onClick(View v) {
        Object[] args = {v};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "8a2d1e5a23312892026607e2f34881b7", 4611686018427387906L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "8a2d1e5a23312892026607e2f34881b7");
            return;
        }
        // The clicked view is passed along unchanged to the fragment.
        CompletePhoneFragment.handleOtherTypeClick(fragment, v);
    }
}
