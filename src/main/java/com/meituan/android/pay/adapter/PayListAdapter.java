package com.meituan.android.pay.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.meituan.android.pay.model.PaymentUtils;
import com.meituan.android.pay.model.bean.Payment;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a pay list dialog: one checkable row per way to pay; a row that can pay is checked
 * when tapped and the tap is confirmed to the listener; a row that can't is greyed.
 */
public class PayListAdapter extends BaseAdapter {

    /** Hears that the user picked a row. */
    public interface OnConfirmListener {
        void onConfirm();
    }

    private final List<Payment> payments = new ArrayList<>();
    private int checked = -1;
    private OnConfirmListener onConfirmListener;

    public PayListAdapter(List<Payment> payments) {
        if (payments != null) {
            this.payments.addAll(payments);
        }
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        onConfirmListener = listener;
    }

    public Payment getCheckedPayment() {
        return checked < 0 ? null : payments.get(checked);
    }

    @Override
    public int getCount() {
        return payments.size();
    }

    @Override
    public Payment getItem(int position) {
        return payments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return !PaymentUtils.isUnavailable(payments.get(position));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CheckedTextView row = convertView instanceof CheckedTextView ? (CheckedTextView) convertView : new CheckedTextView(parent.getContext());
        row.setText(payments.get(position).getName());
        row.setChecked(position == checked);
        row.setEnabled(isEnabled(position));
        row.setOnClickListener(isEnabled(position) ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checked = position;
                notifyDataSetChanged();
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm();
                }
            }
        } : null);
        return row;
    }
}
