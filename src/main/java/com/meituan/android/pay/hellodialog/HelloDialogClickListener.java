/*
 * Adapter that turns a view click into a call to the static HelloDialogPresenter.handleClick. It
 * carries the presenter and callback captured when it was built through createClickListener or the
 * constructor.
 */
package com.meituan.android.pay.hellodialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Forwards clicks to {@link HelloDialogPresenter#handleClick}.
 */
public final class HelloDialogClickListener implements View.OnClickListener {
    /**
     * PatchProxy handle tested at the start of createClickListener and onClick; when the test
     * passes, accessDispatch replaces the normal body.
     */
    public static ChangeQuickRedirect quickRedirect;

    private final HelloDialogPresenter presenter;
    private final HelloDialogPresenter.HelloDialogCallback callback;

    /**
     * Returns a fresh listener on each call, so one presenter and callback pair can back several
     * views. A redirected call instead returns whatever accessDispatch yields, cast to
     * OnClickListener.
     */
    public static View.OnClickListener createClickListener(HelloDialogPresenter presenter,
                                                           HelloDialogPresenter.HelloDialogCallback callback) {
        if (PatchProxy.isSupport(new Object[]{presenter, callback}, null, quickRedirect, true, "7936e1b810fff8d1d5428e09518cfa28", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{presenter, callback}, null, quickRedirect, true, "7936e1b810fff8d1d5428e09518cfa28");
        }
        return new HelloDialogClickListener(presenter, callback);
    }

    public HelloDialogClickListener(HelloDialogPresenter presenter, HelloDialogPresenter.HelloDialogCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, "36b620b78c97b02504e6a6740a2e6dc0", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, "36b620b78c97b02504e6a6740a2e6dc0");
            return;
        }
        HelloDialogPresenter.handleClick(presenter, callback, view);
    }
}
