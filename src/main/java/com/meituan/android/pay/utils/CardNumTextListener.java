/*
 * Forwards each change in a bank-card number field to BankCardInputUtils.handleCardNumChanged,
 * together with six values fixed when the listener is built. Callers obtain instances through the
 * static create method. Each later onCardNumChanged call passes the new text along with those
 * stored values. Both create and onCardNumChanged first ask PatchProxy whether patchRedirect takes
 * over the call. When it does, they return or run PatchProxy.accessDispatch instead of their own
 * body.
 */
package com.meituan.android.pay.utils;

import android.view.View;
import android.widget.Button;

import com.meituan.android.pay.model.bean.BankFactor;
import com.meituan.android.pay.widget.BankCardNumEditText;
import com.meituan.android.paybase.retrofit.RequestCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CardNumTextListener implements BankCardNumEditText.CardNumInputListener {
    /**
     * Static hook read on every call to create and onCardNumChanged; while PatchProxy.isSupport
     * accepts it, neither method runs its own code.
     */
    public static ChangeQuickRedirect patchRedirect;
    private final int position;
    private final RequestCallback paymentRequest;
    private final View view;
    private final BankFactor factor;
    private final boolean showTips;
    private final Button confirmButton;

    public CardNumTextListener(int position, RequestCallback paymentRequest, BankFactor factor, View view, boolean showTips, Button confirmButton) {
        this.position = position;
        this.paymentRequest = paymentRequest;
        this.factor = factor;
        this.view = view;
        this.showTips = showTips;
        this.confirmButton = confirmButton;
    }

    public static BankCardNumEditText.CardNumInputListener create(int position, RequestCallback paymentRequest, BankFactor factor, View view, boolean showTips, Button confirmButton) {
        // the boolean is handed to the patch hook as a Byte (1 or 0)
        Object[] args = new Object[]{position, paymentRequest, factor, view, (byte) (showTips ? 1 : 0), confirmButton};
        ChangeQuickRedirect redirect = patchRedirect;
        return PatchProxy.isSupport(args, (Object)null, redirect, true, "359c6ee00eb32a90572c6acafbd56bbc", 4611686018427387904L) ? (BankCardNumEditText.CardNumInputListener)PatchProxy.accessDispatch(args, (Object)null, redirect, true, "359c6ee00eb32a90572c6acafbd56bbc") : new CardNumTextListener(position, paymentRequest, factor, view, showTips, confirmButton);
    }

    @Override
    public void onCardNumChanged(String cardNum) {
        Object[] args = new Object[]{cardNum};
        ChangeQuickRedirect redirect = patchRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "93670fc39fa8ec38a26465075d5b554b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "93670fc39fa8ec38a26465075d5b554b");
        } else {
            // The stored fields are final and handed over unchanged, so every event from one
            // listener carries the same position, callback, factor, view, flag and button; only
            // cardNum varies.
            BankCardInputUtils.handleCardNumChanged(this.position, this.paymentRequest, this.factor, this.view, this.showTips, this.confirmButton, cardNum);
        }
    }
}
