/*
 * Adapts a RuntimePermissionUtils.ClickCallback into a BasePayDialog button listener, so each
 * click on the dialog button is forwarded to RuntimePermissionUtils.invokeClickCallback with the
 * stored callback.
 */
package com.meituan.android.paybase.utils;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.BasePayDialog;

public final class DialogClickListener implements BasePayDialog.OnButtonClickListener {

    /**
     * May be null; invokeClickCallback then does nothing when the button is clicked.
     */
    private final RuntimePermissionUtils.ClickCallback callback;

    public DialogClickListener(RuntimePermissionUtils.ClickCallback callback) {
        this.callback = callback;
    }

    public static BasePayDialog.OnButtonClickListener createListener(RuntimePermissionUtils.ClickCallback clickCallback) {
        return new DialogClickListener(clickCallback);
    }

    @Override
    public void onButtonClick(Dialog dialog) {
        RuntimePermissionUtils.invokeClickCallback(callback, dialog);
    }
}
