/*
 * Holds the display text for one installment option: a period name and a fee, read from
 * period_name and period_fee. Both are kept as strings, so no arithmetic is done on the fee.
 */
package com.meituan.android.cashier.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * Desc: 各分期期数的信息
 */

@JsonBean
public class PeriodInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 字段	数据类型	描述
     * period_name	String	期数名称
     * period_fee	String	期数费用信息
     */

    @SerializedName("period_name")
    private String periodName;

    /**
     * Stored as text, so whatever formatting the server sends is passed on unchanged.
     */
    @SerializedName("period_fee")
    private String periodFee;

    private static final long serialVersionUID = -6590031355175558941L;

    /**
     * With no patch active, the constructor leaves both strings null; Gson calls this no-argument
     * constructor and then fills the fields while deserializing.
     */
    public PeriodInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c9a150534edfa2bc6a13f856f5d0ac25", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c9a150534edfa2bc6a13f856f5d0ac25", new Class[0], Void.TYPE);
        }
    }

    public String getPeriodName() {
        return this.periodName;
    }

    public void setPeriodName(String periodNanme) {
        this.periodName = periodNanme;
    }

    public String getPeriodFee() {
        return this.periodFee;
    }

    public void setPeriodFee(String periodFee) {
        this.periodFee = periodFee;
    }
}
