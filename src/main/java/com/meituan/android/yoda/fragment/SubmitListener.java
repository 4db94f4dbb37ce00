/*
 * Handles the input view's complete action by clicking the fragment's next button through
 * clickNextButtonOf. Because that uses performClick, a submit from the keyboard and a tap on the
 * button reach sendVerifyCode through one listener, NextClickListener3.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.android.yoda.interfaces.ActionListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SubmitListener implements ActionListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final CompletePhoneFragment fragment;

    public SubmitListener(CompletePhoneFragment fragment) {
        this.fragment = fragment;
    }
    public static ActionListener create(CompletePhoneFragment fragment) {
        Object[] args = {fragment};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "394c27044aefaa8cbec3d52f98189214", 4611686018427387904L)) {
            return (ActionListener) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "394c27044aefaa8cbec3d52f98189214");
        }
        return new SubmitListener(fragment);
    }

    /**
     * 提交时点击next按钮
     */
    @Override
    public void onAction() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "b4b4d7697721adfd687722d3f7b07557", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "b4b4d7697721adfd687722d3f7b07557");
            return;
        }
        // No check of the button's enabled state is made here; the click is forwarded as is.
        CompletePhoneFragment.clickNextButtonOf(fragment);
    }
}
