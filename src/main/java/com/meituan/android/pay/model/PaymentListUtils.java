package com.meituan.android.pay.model;

import com.meituan.android.pay.model.bean.MtPaymentListPage;
import com.meituan.android.pay.widget.view.payment.PaymentItem;

/**
 * Reads a payment list page.
 */
public final class PaymentListUtils {

    private PaymentListUtils() {
    }

    /**
     * The entry a list page offers when the user has picked none: the one the page itself selects
     * (MtPaymentListPage.getSelectedBindBankOrBalance).
     */
    public static PaymentItem getDefaultPayment(MtPaymentListPage page) {
        return page == null ? null : page.getSelectedBindBankOrBalance();
    }
}
