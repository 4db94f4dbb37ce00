/*
 * Serializable JSON bean for a refreshed bank card list: a type marker string and a payment list
 * page read from the banklist_page key, with accessors and a toString.
 */
package com.meituan.android.wallet.balance.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.pay.model.bean.MtPaymentListPage;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * 刷新后的银行卡列表
 */
@JsonBean
public class RefreshCardList implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A fixed serialVersionUID keeps serialized instances compatible while the two fields are
     * unchanged.
     */
    private static final long serialVersionUID = 5529629812631761391L;
    /**
     * 类型标记
     */
    private String type;
    /**
     * 支付方式列表
     */
    @SerializedName(value = "banklist_page")
    private MtPaymentListPage paymentListPage;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Filled from the JSON key banklist_page, matching BalanceRoute's key for the same type.
     */
    public MtPaymentListPage getPaymentListPage() {
        return paymentListPage;
    }

    public void setPaymentListPage(MtPaymentListPage paymentListPage) {
        this.paymentListPage = paymentListPage;
    }

    @Override
    public String toString() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 696)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 696);
        }
        // The list page prints through its own toString, and the type prints quoted.
        return "RefreshCardList{"
                + "type='" + type + '\''
                + ", paymentListPage=" + paymentListPage
                + '}';
    }
}
