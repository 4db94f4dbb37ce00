package com.meituan.android.pay.dialogfragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.meituan.android.pay.R;
import com.meituan.android.pay.adapter.PayListAdapter;
import com.meituan.android.pay.model.bean.Payment;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog listing ways to pay (PayListAdapter) with a close button under the list: the way the
 * user picks goes to the listener and the dialog closes; the button just closes it.
 */
public class PayListDialogFragment extends DialogFragment {
    private final List<Payment> payments = new ArrayList<>();
    private PayDialogFragment.OnPaymentChosenListener listener;
    private PayListAdapter adapter;

    public static PayListDialogFragment newInstance(List<Payment> payments) {
        PayListDialogFragment fragment = new PayListDialogFragment();
        if (payments != null) {
            fragment.payments.addAll(payments);
        }
        return fragment;
    }

    public void setOnPaymentChosenListener(PayDialogFragment.OnPaymentChosenListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        PayDialogCallback callback = new PayDialogCallback(this);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(getActivity());
        list.setId(R.id.mpay__payment_list);
        adapter = new PayListAdapter(payments);
        adapter.setOnConfirmListener(DialogActionListener.create(callback));
        list.setAdapter(adapter);
        root.addView(list);
        Button close = new Button(getActivity());
        close.setId(R.id.mpay__dialog_close);
        close.setText(R.string.mpay__close);
        close.setOnClickListener(DialogButtonClickListener.create(callback));
        root.addView(close);
        dialog.setContentView(root);
        return dialog;
    }

    /** Carries the dialog's row and button events back to it. */
    public static class PayDialogCallback {
        private final PayListDialogFragment fragment;

        public PayDialogCallback(PayListDialogFragment fragment) {
            this.fragment = fragment;
        }

        /** A row was picked: its way to pay goes to the listener and the dialog closes. */
        public static void handleConfirm(PayDialogCallback callback) {
            PayListDialogFragment fragment = callback.fragment;
            Payment payment = fragment.adapter.getCheckedPayment();
            if (payment != null && fragment.listener != null) {
                fragment.listener.onPaymentChosen(payment);
            }
            fragment.dismissAllowingStateLoss();
        }

        /** The close button. */
        public static void handleButtonClick(PayDialogCallback callback, View view) {
            callback.fragment.dismissAllowingStateLoss();
        }
    }
}
