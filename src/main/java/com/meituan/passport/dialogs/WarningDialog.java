package com.meituan.passport.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * A warning with a message, a cancel and a confirm button; each button closes it and runs its
 * listener.
 */
public class WarningDialog extends DialogFragment {

    private String message;
    private String cancelText;
    private String confirmText;
    private View.OnClickListener cancelListener;
    private View.OnClickListener confirmListener;
    private int style;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setMessage(message);
        builder.setNegativeButton(cancelText, (dialog, which) -> {
            if (cancelListener != null) {
                cancelListener.onClick(null);
            }
        });
        builder.setPositiveButton(confirmText, (dialog, which) -> {
            if (confirmListener != null) {
                confirmListener.onClick(null);
            }
        });
        return builder.create();
    }

    public int getStyle() {
        return style;
    }

    public static class Builder {
        private final WarningDialog dialog = new WarningDialog();

        public static Builder create() {
            return new Builder();
        }

        public Builder setMessage(String message) {
            dialog.message = message;
            return this;
        }

        public Builder setCancelText(String text) {
            dialog.cancelText = text;
            return this;
        }

        public Builder setCancelListener(View.OnClickListener listener) {
            dialog.cancelListener = listener;
            return this;
        }

        public Builder setConfirmText(String text) {
            dialog.confirmText = text;
            return this;
        }

        public Builder setConfirmListener(View.OnClickListener listener) {
            dialog.confirmListener = listener;
            return this;
        }

        public Builder setStyle(int style) {
            dialog.style = style;
            return this;
        }

        public WarningDialog build() {
            return dialog;
        }
    }
}
