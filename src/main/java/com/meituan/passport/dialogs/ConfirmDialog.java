package com.meituan.passport.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * A question with a message and a confirm button (and cancel, which only closes it); confirm
 * closes it and runs its listener.
 */
public class ConfirmDialog extends DialogFragment {

    private String message;
    private String confirmText;
    private String cancelText;
    private DialogInterface.OnClickListener confirmListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setMessage(message);
        builder.setNegativeButton(cancelText != null ? cancelText : getString(android.R.string.cancel), null);
        builder.setPositiveButton(confirmText != null ? confirmText : getString(android.R.string.ok), (dialog, which) -> {
            if (confirmListener != null) {
                confirmListener.onClick(dialog, which);
            }
        });
        return builder.create();
    }

    public static class Builder {
        private final ConfirmDialog dialog = new ConfirmDialog();

        public static Builder create() {
            return new Builder();
        }

        public Builder setMessage(String message) {
            dialog.message = message;
            return this;
        }

        public Builder setConfirmText(String text) {
            dialog.confirmText = text;
            return this;
        }

        public Builder setCancelText(String text) {
            dialog.cancelText = text;
            return this;
        }

        public Builder setConfirmListener(DialogInterface.OnClickListener listener) {
            dialog.confirmListener = listener;
            return this;
        }

        public ConfirmDialog build() {
            return dialog;
        }
    }
}
