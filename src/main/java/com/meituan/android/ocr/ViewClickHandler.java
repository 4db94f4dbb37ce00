/*
 * Turns a View click into a call to the presenter's handleViewClick, a different presenter method
 * from the one the other view listener here calls. The factory binds the listener to one
 * presenter. The factory and onClick both give a patch in the shared static quickRedirect the
 * first chance to handle the call.
 */
package com.meituan.android.ocr;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ViewClickHandler implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Set once at construction, so every click on this listener reaches the same presenter.
     */
    private final OcrPresenter presenter;

    public ViewClickHandler(OcrPresenter presenter) {
        this.presenter = presenter;
    }

    public static View.OnClickListener createClickListener(OcrPresenter presenter) {
        Object[] args = {presenter};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        // Hands the call to an installed hot-fix patch, if there is one.
        if (PatchProxy.isSupport(args, (Object) null, changeQuickRedirect, true, "aedf3d6c0cbb9ed444dfb466763929fe", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(args, (Object) null, changeQuickRedirect, true, "aedf3d6c0cbb9ed444dfb466763929fe");
        }
        return new ViewClickHandler(presenter);
    }

    @Override
    public void onClick(View view) {
        Object[] args = {view};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        // Passes this and false, where the factory passes null and true, because onClick runs on
        // an instance.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "4ca76f88e677ec6ef31af7cd22e340ae", 4611686018427387906L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "4ca76f88e677ec6ef31af7cd22e340ae");
        } else {
            this.presenter.handleViewClick(view);
        }
    }
}
