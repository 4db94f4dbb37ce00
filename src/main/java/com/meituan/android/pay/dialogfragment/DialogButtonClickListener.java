/*
 * Turns a PayDialogCallback into a View.OnClickListener. create wraps the callback, and every
 * click is forwarded together with the clicked view to the static
 * PayDialogCallback.handleButtonClick, so the button's behaviour is defined there rather than in
 * this class.
 */
package com.meituan.android.pay.dialogfragment;

import android.view.View;

import com.meituan.android.pay.dialogfragment.PayListDialogFragment.PayDialogCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DialogButtonClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed at construction and passed through without a null check.
     */
    private final PayDialogCallback callback;

    public DialogButtonClickListener(PayDialogCallback dialogCallback) {
        this.callback = dialogCallback;
    }

    public static View.OnClickListener create(PayDialogCallback dialogCallback) {
        if (PatchProxy.isSupport(new Object[]{dialogCallback}, null, changeQuickRedirect, true, "e6568e3bebb54ca72cd043b3fe509341", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{dialogCallback}, null, changeQuickRedirect, true, "e6568e3bebb54ca72cd043b3fe509341");
        }
        return new DialogButtonClickListener(dialogCallback);
    }

    @Override
    public void onClick(View view) {
        // When a redirect is registered for onClick, the click goes there and handleButtonClick is
        // not called.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "0037229df0afabafa8018df0ab1d335a", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "0037229df0afabafa8018df0ab1d335a");
            return;
        }
        PayDialogCallback.handleButtonClick(this.callback, view);
    }
}
