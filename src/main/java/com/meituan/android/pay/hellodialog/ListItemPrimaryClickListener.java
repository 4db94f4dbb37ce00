/*
 * Click listener for a primary action in a list dialog. It stores a presenter and a raw List and
 * forwards both, with the clicked view, to ListDialogPresenter.handlePrimaryClick.
 */
package com.meituan.android.pay.hellodialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class ListItemPrimaryClickListener implements View.OnClickListener {
    /**
     * Handle for the PatchProxy checks at the top of both methods; when one succeeds,
     * accessDispatch stands in for the body.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Held as given, not copied. The listener reads nothing from it and only passes it on, so
     * changes the owner makes later are what the handler sees at click time.
     */
    private final List items;
    private final ListDialogPresenter presenter;

    public static View.OnClickListener createPrimaryClickListener(ListDialogPresenter presenter,
                                                                  List items) {
        if (PatchProxy.isSupport(new Object[]{presenter, items}, null, quickRedirect, true, "2c88006c5087015d599818e30be6e5f4", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{presenter, items}, null, quickRedirect, true, "2c88006c5087015d599818e30be6e5f4");
        }
        return new ListItemPrimaryClickListener(presenter, items);
    }

    public ListItemPrimaryClickListener(ListDialogPresenter presenter,
                                        List items) {
        this.presenter = presenter;
        this.items = items;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, "79b9612960b3183f135d9a4b0c36a64b", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, "79b9612960b3183f135d9a4b0c36a64b");
            return;
        }
        ListDialogPresenter.handlePrimaryClick(presenter, items, view);
    }
}
