/*
 * Click handler that holds a single Dialog and passes it, together with the tapped view, to
 * BankCardFragment.onDialogCloseClick. The create factory and onClick each defer to PatchProxy
 * when the shared patchRedirect supports the call.
 */
package com.meituan.android.pay.fragment;

import android.app.Dialog;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DialogCloseClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * The dialog this listener acts on is captured when the listener is created, independent of
     * which view the listener is attached to.
     */
    private final Dialog dialog;

    public DialogCloseClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(Dialog dialog) {
        Object[] objArr = {dialog};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "50694b43eae3dc9874afa3b6fc9d471a", 4611686018427387904L) ? (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "50694b43eae3dc9874afa3b6fc9d471a") : new DialogCloseClickListener(dialog);
    }

    @Override
    public void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e54279572c9a0d66faa37b094c1f5807", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e54279572c9a0d66faa37b094c1f5807");
        } else {
            // What a close does is decided entirely by the fragment's static method; this class
            // only carries the dialog reference there.
            BankCardFragment.onDialogCloseClick(this.dialog, view);
        }
    }
}
