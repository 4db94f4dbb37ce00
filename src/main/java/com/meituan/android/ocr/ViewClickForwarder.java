/*
 * Turns a View click into a call to the presenter's forwardViewClick, passing along the clicked
 * view. The factory ties each listener to one presenter. The factory and onClick both let a patch
 * registered in the shared static quickRedirect handle the call instead.
 */
package com.meituan.android.ocr;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ViewClickForwarder implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Set once at construction, so every click on this listener reaches the same presenter.
     */
    private final OcrPresenter presenter;

    public ViewClickForwarder(OcrPresenter presenter) {
        this.presenter = presenter;
    }

    public static View.OnClickListener createClickListener(OcrPresenter presenter) {
        Object[] args = {presenter};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        // Hands the call to an installed hot-fix patch, if there is one.
        if (PatchProxy.isSupport(args, (Object) null, changeQuickRedirect, true, "0edadfeb73fdc1916dd2eda42d93e1ed", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(args, (Object) null, changeQuickRedirect, true, "0edadfeb73fdc1916dd2eda42d93e1ed");
        }
        return new ViewClickForwarder(presenter);
    }

    @Override
    public void onClick(View view) {
        Object[] args = {view};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        // Passes this and false, where the factory passes null and true, because onClick runs on
        // an instance.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "2276dfd02d35bbd6d8cc281eb177513e", 4611686018427387906L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "2276dfd02d35bbd6d8cc281eb177513e");
        } else {
            this.presenter.forwardViewClick(view);
        }
    }
}
