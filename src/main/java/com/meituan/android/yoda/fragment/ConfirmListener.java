/*
 * Turns the input view's completion event into a click on the fragment's next button.
 * CompleteNameFragment.initViews installs it through setCompleteListener, so finishing the input
 * submits the name.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.android.yoda.interfaces.ActionListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ConfirmListener implements ActionListener {
    public static ChangeQuickRedirect redirector;

    private final CompleteNameFragment fragment;

    public ConfirmListener(CompleteNameFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Factory used by the fragment. A patch may return its own listener; otherwise a new one bound
     * to the given fragment is created.
     */
    public static ActionListener create(CompleteNameFragment fragment) {
        Object[] args = new Object[]{fragment};
        ChangeQuickRedirect patch = redirector;
        return PatchProxy.isSupport(args, (Object)null, patch, true, "d1e4053afa78e3f259c6e4529ebbb1b2", 4611686018427387904L)?(ActionListener) PatchProxy.accessDispatch(args, (Object)null, patch, true, "d1e4053afa78e3f259c6e4529ebbb1b2"):new ConfirmListener(fragment);
    }

    @Override
    public void onConfirm() {
        Object[] args = new Object[0];
        ChangeQuickRedirect patch = redirector;
        if(PatchProxy.isSupport(args, this, patch, false, "fdfaaf4666c3f07c9044061718f5bbea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, patch, false, "fdfaaf4666c3f07c9044061718f5bbea");
        } else {
            // Goes through clickNext, which calls performClick, so submission takes the same path
            // as a tap on the button.
            CompleteNameFragment.dispatchClickNext(this.fragment);
        }
    }
}
