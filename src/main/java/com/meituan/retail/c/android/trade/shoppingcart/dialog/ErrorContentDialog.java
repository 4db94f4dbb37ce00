package com.meituan.retail.c.android.trade.shoppingcart.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

import com.meituan.retail.c.android.trade.model.order.ResponseErrorReason;
import com.meituan.retail.c.android.trade.model.order.ResponseViewContent;

import java.util.List;

/** Asks which of the backend's choices to check out with when it can't take the cart as it is. */
public class ErrorContentDialog extends DialogFragment {
    private static final String ARG_REASON = "reason";

    /** Hears the choice made. */
    public interface OnContentSelectListener {
        void onContentSelected(ResponseViewContent content);
    }

    private OnContentSelectListener listener;

    public static void show(FragmentManager manager, ResponseErrorReason reason, OnContentSelectListener listener) {
        ErrorContentDialog dialog = new ErrorContentDialog();
        Bundle args = new Bundle();
        args.putSerializable(ARG_REASON, reason);
        dialog.setArguments(args);
        dialog.listener = listener;
        dialog.show(manager, ErrorContentDialog.class.getSimpleName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ResponseErrorReason reason = (ResponseErrorReason) getArguments().getSerializable(ARG_REASON);
        final List<ResponseViewContent> contents = reason.viewContent;
        String[] rows = new String[contents.size()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = contents.get(i).desc;
        }
        return new AlertDialog.Builder(getActivity()).setItems(rows, (d, which) -> {
            if (listener != null) {
                listener.onContentSelected(contents.get(which));
            }
        }).create();
    }
}
