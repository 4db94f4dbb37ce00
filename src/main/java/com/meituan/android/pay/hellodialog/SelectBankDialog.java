package com.meituan.android.pay.hellodialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.pay.model.bean.Payment;

import java.util.List;

/**
 * The bank picker of the pay pages: one row per payment of the list (its name and card name
 * extension); a tap closes it and hands the payment to the listener, which also hears the close.
 */
public class SelectBankDialog extends Dialog {
    /** Whether the picker's title bar closes it or goes back. */
    public enum TitleType {
        CLOSE,
        BACK
    }

    public interface OnBankSelectListener {
        void onPaymentSelected(Payment payment);

        void onSelectBankDismissed();
    }

    /** A page that picks a card in the picker: the payment chosen, or the picker closed. */
    public interface BankSelectListener {
        void onPaymentSelected(Payment payment);

        void onDialogClose();
    }

    public SelectBankDialog(Context context, List<Payment> payments, final OnBankSelectListener listener) {
        super(context);
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        if (payments != null) {
            for (final Payment payment : payments) {
                TextView row = new TextView(context);
                String name = payment.getName();
                if (payment.getCardInfo() != null && payment.getCardInfo().getNameExt() != null) {
                    name = name + payment.getCardInfo().getNameExt();
                }
                row.setText(name);
                row.setPadding(32, 32, 32, 32);
                row.setOnClickListener(v -> {
                    dismiss();
                    if (listener != null) {
                        listener.onPaymentSelected(payment);
                    }
                });
                rows.addView(row);
            }
        }
        setContentView(rows);
        setOnDismissListener(dialog -> {
            if (listener != null) {
                listener.onSelectBankDismissed();
            }
        });
    }
}
