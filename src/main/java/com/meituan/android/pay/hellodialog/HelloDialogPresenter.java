package com.meituan.android.pay.hellodialog;

import android.app.Dialog;
import android.view.View;

/**
 * Drives a hello-pay guide dialog: its buttons close the dialog and run their action; its options
 * run their action and leave the dialog open.
 */
public class HelloDialogPresenter {

    /** The action behind a button or an option of the dialog. */
    public interface HelloDialogCallback {
        void onAction();
    }

    private final Dialog dialog;

    public HelloDialogPresenter(Dialog dialog) {
        this.dialog = dialog;
    }

    /** Wires a button of the dialog to its action. */
    public void bindButton(View button, HelloDialogCallback callback) {
        button.setOnClickListener(HelloDialogClickListener.createClickListener(this, callback));
    }

    /** Wires an option of the dialog to its action. */
    public void bindOption(View option, HelloDialogCallback callback) {
        option.setOnClickListener(OptionClickListener.create(this, callback));
    }

    public static void handleClick(HelloDialogPresenter presenter, HelloDialogCallback callback, View view) {
        presenter.dialog.dismiss();
        if (callback != null) {
            callback.onAction();
        }
    }

    public static void onOptionClick(HelloDialogPresenter presenter, HelloDialogCallback option, View view) {
        if (option != null) {
            option.onAction();
        }
    }
}
