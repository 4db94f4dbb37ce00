/*
 * Same shape as the primary-item listener but routed to ListDialogPresenter.handleSecondaryClick.
 * A presenter and a list captured at creation travel with each clicked view.
 */
package com.meituan.android.pay.hellodialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class ListItemSecondaryClickListener implements View.OnClickListener {
    /**
     * PatchProxy handle; a successful isSupport check in either method lets accessDispatch answer,
     * and the method returns early.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Kept by reference, not copied here, so the handler receives the list object as it stands
     * when the click happens.
     */
    private final List items;
    private final ListDialogPresenter presenter;

    /**
     * Factory counterpart of the constructor; a redirected call returns the result of
     * accessDispatch, cast to OnClickListener.
     */
    public static View.OnClickListener createSecondaryClickListener(ListDialogPresenter presenter,
                                                                    List items) {
        if (PatchProxy.isSupport(new Object[]{presenter, items}, null, quickRedirect, true, "4459835dd7920ed848178cf6c8173cf2", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{presenter, items}, null, quickRedirect, true, "4459835dd7920ed848178cf6c8173cf2");
        }
        return new ListItemSecondaryClickListener(presenter, items);
    }

    public ListItemSecondaryClickListener(ListDialogPresenter presenter,
                                          List items) {
        this.presenter = presenter;
        this.items = items;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, "5c536aed6c22cc015dad8875c7b6c7dd", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, "5c536aed6c22cc015dad8875c7b6c7dd");
            return;
        }
        ListDialogPresenter.handleSecondaryClick(presenter, items, view);
    }
}
