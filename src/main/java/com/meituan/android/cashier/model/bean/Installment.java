/*
 * Models the installment option offered at checkout, read from JSON. It holds whether installment
 * pay must first be opened, the selected period count, the list of Period choices, and agreement
 * and repayment-help objects. needOpenInstallmentPay turns the raw int flag into a boolean.
 * getPeriods passes the stored list to SettingItemData.removeNullElements on every read before
 * returning it.
 */
package com.meituan.android.cashier.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.pay.model.bean.Agreement;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.android.paybase.utils.SettingItemData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

/**
 * Desc: 分期的model
 */
@JsonBean
public class Installment implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 字段	数据类型	描述
     * need_open_periodpay	Int	1 - 需要开通分期功能 其他 - 不需要开通分期功能
     * selected_period	INT	选中的期数
     * periods	List	可供选择的分期期数信息，参照periods字段定义
     * agreements	Object	协议信息
     * repay_help	Object	还款说明
     */
    @SerializedName("need_open_periodpay")
    private int needOpenInstallmentPay;

    /**
     * A plain int, so a missing selected_period parses as 0.
     */
    @SerializedName("selected_period")
    private int selectedPeriod;

    /**
     * Has no SerializedName, so Gson reads it from the JSON key periods, which matches the field
     * name.
     */
    private List<Period> periods;

    @SerializedName("agreements")
    private Agreement agreement;

    @SerializedName("repay_help")
    private RepayHelp repayHelp;

    /**
     * Fixed version id for Java serialization; changing it breaks reading previously serialized
     * instances.
     */
    private static final long serialVersionUID = 1575866880020035246L;

    public Installment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3ebecc7feb651001005a5cdb2c2d7127", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3ebecc7feb651001005a5cdb2c2d7127", new Class[0], Void.TYPE);
        }
    }

    /**
     * Only the value 1 means true. A missing key (int default 0), 0, or any other value gives
     * false.
     */
    public boolean needOpenInstallmentPay() {
        return needOpenInstallmentPay == 1;
    }

    /**
     * Returns the raw code for callers that need more than the boolean check above.
     */
    public int getNeedOpenInstallmentPay() {
        return needOpenInstallmentPay;
    }

    public void setNeedOpenInstallmentPay(int needOpenInstallmentPay) {
        this.needOpenInstallmentPay = needOpenInstallmentPay;
    }

    public int getSelectedPeriod() {
        return selectedPeriod;
    }

    public void setSelectedPeriod(int selectedPeriod) {
        this.selectedPeriod = selectedPeriod;
    }

    public List<Period> getPeriods() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e8de7e60780ef1a1b96d7eb10f4d85bd", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e8de7e60780ef1a1b96d7eb10f4d85bd", new Class[0], List.class);
        }
        // Runs on every call that is not patched; the list that is then returned is the field
        // itself, not a new list.
        SettingItemData.removeNullElements(periods);
        return periods;
    }

    public void setPeriods(List<Period> periods) {
        this.periods = periods;
    }

    public Agreement getAgreement() {
        return agreement;
    }

    public void setAgreement(Agreement agreement) {
        this.agreement = agreement;
    }

    public RepayHelp getRepayHelp() {
        return repayHelp;
    }

    public void setRepayHelp(RepayHelp repayHelp) {
        this.repayHelp = repayHelp;
    }
}
