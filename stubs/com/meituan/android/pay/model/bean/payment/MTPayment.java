// Stands in for the pay SDK's payment bean package (com.meituan.android.pay.model.bean.payment), absent from the tree.
package com.meituan.android.pay.model.bean.payment;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.pay.model.bean.MtPaymentListPage;
import com.meituan.android.pay.model.bean.Payment;
import com.meituan.android.paybase.utils.JsonBean;

/**
 * A Meituan pay option of the wallet: a payment that may carry its own list of bank cards to pick
 * from, and may be combined with the balance.
 */
@JsonBean
public class MTPayment extends Payment {
    private static final long serialVersionUID = 1L;
    @SerializedName("mt_payment_list_page")
    private MtPaymentListPage mtPaymentListPage;
    @SerializedName("support_balance_combine")
    private boolean supportBalanceCombine;

    public MtPaymentListPage getMtPaymentListPage() {
        return mtPaymentListPage;
    }

    public void setMtPaymentListPage(MtPaymentListPage mtPaymentListPage) {
        this.mtPaymentListPage = mtPaymentListPage;
    }

    public boolean isSupportBalanceCombine() {
        return supportBalanceCombine;
    }

    public void setSupportBalanceCombine(boolean supportBalanceCombine) {
        this.supportBalanceCombine = supportBalanceCombine;
    }
}
