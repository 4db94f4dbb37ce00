package com.meituan.retail.c.android.trade.order.preview;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import com.meituan.retail.c.android.trade.api.ApiError;
import com.meituan.retail.c.android.trade.model.order.ResponseErrorButtonView;

import java.util.List;

/** The dialog of a failed order call: its message and the buttons the backend offers; a button hands its type on. */
public final class ErrorDialogs {
    private ErrorDialogs() {
    }

    public interface OnButtonClickListener {
        void onClick(View v, int type);
    }

    public static AlertDialog show(Context context, ApiError error, final OnButtonClickListener listener) {
        final List<ResponseErrorButtonView> buttons = error.getButtons();
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(error.getErrorMessage());
        if (buttons.size() > 0) {
            builder.setPositiveButton(buttons.get(buttons.size() - 1).desc, null);
        }
        if (buttons.size() > 1) {
            builder.setNegativeButton(buttons.get(0).desc, null);
        }
        if (buttons.isEmpty()) {
            builder.setPositiveButton(android.R.string.ok, null);
        }
        final AlertDialog dialog = builder.show();
        bind(dialog, dialog.getButton(DialogInterface.BUTTON_POSITIVE), buttons.isEmpty() ? null : buttons.get(buttons.size() - 1), listener);
        if (buttons.size() > 1) {
            bind(dialog, dialog.getButton(DialogInterface.BUTTON_NEGATIVE), buttons.get(0), listener);
        }
        return dialog;
    }

    private static void bind(final AlertDialog dialog, Button button, final ResponseErrorButtonView view,
                             final OnButtonClickListener listener) {
        if (button == null) {
            return;
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (view != null && listener != null) {
                    listener.onClick(v, view.code);
                }
            }
        });
    }
}
