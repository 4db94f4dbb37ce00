package com.meituan.retail.c.android.trade.order.preview;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.meituan.retail.c.android.trade.api.ApiError;
import com.meituan.retail.c.android.trade.model.order.ResponseErrorButtonView;

/** A failed preview call's message with the buttons the backend offers; a button tells its action code. */
public class ErrorActionDialog {

    public interface OnActionClickListener {
        void onClick(View view, int action);
    }

    public static AlertDialog show(Context context, ApiError error, final OnActionClickListener listener) {
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(error.getMessage())
                .setView(buttons)
                .create();
        for (final ResponseErrorButtonView action : error.getActions()) {
            Button button = new Button(context);
            button.setText(action.desc);
            button.setOnClickListener(v -> {
                dialog.dismiss();
                listener.onClick(v, action.code);
            });
            buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        dialog.show();
        return dialog;
    }
}
