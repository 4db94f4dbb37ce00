// Stands in for the maker's retail dialog builder (c.android.widget.dialog): the app's alert dialog.
package com.meituan.retail.c.android.widget.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/** Builds the app's alert dialogs: message and buttons. */
public class AlertDialogBuilder extends AlertDialog.Builder {
    public AlertDialogBuilder(Context context) {
        super(context);
    }

    // A one-button dialog, whose button tells the listener
    private OnButtonListener listener;

    /** Hears the one button of the dialog. */
    public interface OnButtonListener {
        void onClick(android.content.DialogInterface dialog);
    }

    public AlertDialogBuilder setPositiveButton(CharSequence text) {
        super.setPositiveButton(text, (dialog, which) -> {
            if (listener != null) {
                listener.onClick(dialog);
            }
        });
        return this;
    }

    public AlertDialogBuilder setListener(OnButtonListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public AlertDialogBuilder setPositiveButton(CharSequence text, android.content.DialogInterface.OnClickListener listener) {
        super.setPositiveButton(text, listener);
        return this;
    }

    // Order comments: a message and a confirm and cancel button by their strings
    @Override
    public AlertDialogBuilder setMessage(int messageId) {
        if (messageView != null) {
            messageView.setText(messageId);
        } else {
            super.setMessage(messageId);
        }
        return this;
    }

    public AlertDialogBuilder setConfirmButton(int textId, android.content.DialogInterface.OnClickListener listener) {
        super.setPositiveButton(textId, listener);
        return this;
    }

    public AlertDialogBuilder setCancelButton(int textId) {
        super.setNegativeButton(textId, null);
        return this;
    }

    // Refund page: a button by its string that only closes the dialog
    public AlertDialogBuilder setPositiveButton(int textId) {
        super.setPositiveButton(textId, null);
        return this;
    }

    public AlertDialogBuilder setNegativeButton(int textId) {
        super.setNegativeButton(textId, null);
        return this;
    }

    @Override
    public AlertDialogBuilder setNegativeButton(int textId, android.content.DialogInterface.OnClickListener listener) {
        super.setNegativeButton(textId, listener);
        return this;
    }

    // Cart: the message as a view the caller styles, and a button by its text that only closes the dialog
    private android.widget.TextView messageView;

    /** The dialog's message view; once asked for, the message is shown in it. */
    public android.widget.TextView getMessageView() {
        if (messageView == null) {
            messageView = new android.widget.TextView(getContext());
            int padding = (int) (20 * getContext().getResources().getDisplayMetrics().density);
            messageView.setPadding(padding, padding, padding, 0);
            setView(messageView);
        }
        return messageView;
    }

    @Override
    public AlertDialogBuilder setMessage(CharSequence message) {
        if (messageView != null) {
            messageView.setText(message);
        } else {
            super.setMessage(message);
        }
        return this;
    }

    public AlertDialogBuilder setNegativeButton(CharSequence text) {
        super.setNegativeButton(text, null);
        return this;
    }
}
