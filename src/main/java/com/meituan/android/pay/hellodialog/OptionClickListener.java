/*
 * Click handler that pairs a HelloDialogPresenter with one HelloDialogCallback option. On a tap it
 * forwards both, with the tapped view, to HelloDialogPresenter.onOptionClick. Each option view
 * needs its own instance from create. As in the sibling listeners, create and onClick first let
 * PatchProxy handle the call when the shared patchRedirect supports it.
 */
package com.meituan.android.pay.hellodialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OptionClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;
    private final HelloDialogPresenter host;
    /**
     * The option this listener reports; it is fixed at creation, so the presenter learns which
     * choice was tapped without inspecting the view.
     */
    private final HelloDialogPresenter.HelloDialogCallback option;

    public OptionClickListener(HelloDialogPresenter presenter, HelloDialogPresenter.HelloDialogCallback option) {
        this.host = presenter;
        this.option = option;
    }

    public static View.OnClickListener create(HelloDialogPresenter presenter, HelloDialogPresenter.HelloDialogCallback option) {
        Object[] objArr = {presenter, option};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "15373118b41a4addbf87e0ed776c7a04", 4611686018427387904L) ? (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "15373118b41a4addbf87e0ed776c7a04") : new OptionClickListener(presenter, option);
    }

    @Override
    public void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "564f67e733c93766da2bfbf9458d00e1", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "564f67e733c93766da2bfbf9458d00e1");
        } else {
            // Presenter and option are passed together, so one static handler on the presenter
            // serves every option.
            HelloDialogPresenter.onOptionClick(this.host, this.option, view);
        }
    }

}
