/*
 * Forwards TouchView touch actions, given as an int code, to VerifyPresenter.onTouchAction for the
 * presenter captured at construction. Both the factory and onAction let a Robust patch redirect
 * take the call when it reports support.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.android.yoda.widget.view.TouchView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HostTouchListener implements TouchView.TouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final VerifyPresenter presenter;

    public HostTouchListener(VerifyPresenter verifyPresenter) {
        this.presenter = verifyPresenter;
    }

    public static TouchView.TouchListener create(VerifyPresenter verifyPresenter) {
        Object[] args = {verifyPresenter};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "dad1571e6744f420b27ed3034d387e03", 4611686018427387904L)) {
            return (TouchView.TouchListener) PatchProxy.accessDispatch(args, null, redirect, true, "dad1571e6744f420b27ed3034d387e03");
        }
        return new HostTouchListener(verifyPresenter);
    }

    @Override // com.meituan.android.yoda.widget.view.TouchView.TouchListener
    public void onAction(int i) {
        // The int is boxed because the redirect receives its arguments as an Object array.
        Object[] args = {new Integer(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "034e1af70eaa76181a8cfc2121294ca7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "034e1af70eaa76181a8cfc2121294ca7");
            return;
        }
        // The action code passes through unchanged, and any reading of its value is left to
        // onTouchAction.
        VerifyPresenter.onTouchAction(this.presenter, i);
    }
}
