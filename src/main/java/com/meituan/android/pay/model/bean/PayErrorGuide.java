package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.pay.model.bean.selectdialog.WalletPaymentListPage;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * What the pay server offers after a payment failed: the wallet's and the bank cards' list pages to
 * pick another way to pay from.
 */
@JsonBean
public class PayErrorGuide implements Serializable {
    private static final long serialVersionUID = 1L;
    @SerializedName("wallet_payment_list_page")
    private WalletPaymentListPage walletPaymentListPage;
    @SerializedName("banklist")
    private MtPaymentListPage bankList;

    public WalletPaymentListPage getWalletPaymentListPage() {
        return walletPaymentListPage;
    }

    public void setWalletPaymentListPage(WalletPaymentListPage walletPaymentListPage) {
        this.walletPaymentListPage = walletPaymentListPage;
    }

    public MtPaymentListPage getBankList() {
        return bankList;
    }

    public void setBankList(MtPaymentListPage bankList) {
        this.bankList = bankList;
    }
}
