/*
 * Click listener that keeps one ListDialogPresenter and passes it, with each clicked view, to the
 * static ListDialogPresenter.handleCloseClick.
 */
package com.meituan.android.pay.hellodialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ListCloseClickListener implements View.OnClickListener {
    /**
     * PatchProxy handle consulted first in both methods; a positive check hands the call to
     * accessDispatch and skips the body.
     */
    public static ChangeQuickRedirect quickRedirect;

    private final ListDialogPresenter presenter;

    /**
     * Static factory that produces a new listener on each call, unless the redirect check supplies
     * the result instead.
     */
    public static View.OnClickListener createCloseListener(ListDialogPresenter presenter) {
        if (PatchProxy.isSupport(new Object[]{presenter}, null, quickRedirect, true, "65be4d73e638f8cd1b9d3a8feb980f0c", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{presenter}, null, quickRedirect, true, "65be4d73e638f8cd1b9d3a8feb980f0c");
        }
        return new ListCloseClickListener(presenter);
    }

    public ListCloseClickListener(ListDialogPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, "97852e8b00590c2366a4de2b34e26464", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, "97852e8b00590c2366a4de2b34e26464");
            return;
        }
        ListDialogPresenter.handleCloseClick(presenter, view);
    }
}
