/*
 * Holds credit details read from JSON through the Gson field names below, and turns them into a
 * CashierPayment entry of pay type "credit". The raw checkbox integer is exposed only as a STATUS
 * value. genCashierPayment uses that STATUS to decide whether the entry starts selected. The
 * usable amount, icon and balance tip carry over as the payment's amount, icon and name.
 */
package com.meituan.android.cashier.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.pay.model.bean.Icon;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class CreditInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed so that serialized instances stay readable after the class changes.
     */
    private static final long serialVersionUID = -100602949918387583L;

    @SerializedName("usable_amount")
    private float credit;

    @SerializedName("is_display")
    private boolean isDisplay;

    @SerializedName("my_balance_tip")
    private String myBalanceTip;

    @SerializedName("not_selected_tip")
    private String notSelectedCreditTip;

    /**
     * 0 可用但未选择 1 可用且选择 其他 不可用
     */
    @SerializedName("checkbox_status")
    private int checkboxStatus;

    private Icon icon;

    private String description;

    /**
     * Any value other than 0 or 1 maps to DISABLE, so 2 and -1 both read as disabled. There is no
     * getter for the raw integer.
     */
    public STATUS getCheckboxStatus() {
        if (checkboxStatus == 0) {
            return STATUS.ENABLE_NOT_CHECKED;
        } else if (checkboxStatus == 1) {
            return STATUS.ENABLE_CHECKED;
        } else {
            return STATUS.DISABLE;
        }
    }

    public void setCheckboxStatus(int checkboxStatus) {
        this.checkboxStatus = checkboxStatus;
    }

    public float getCredit() {
        return credit;
    }

    public void setCredit(float credit) {
        this.credit = credit;
    }

    public boolean isDisplay() {
        return isDisplay;
    }

    public void setIsUsable(boolean isUsable) {
        this.isDisplay = isUsable;
    }

    public String getMyBalanceTip() {
        return myBalanceTip;
    }

    public void setMyBalanceTip(String myBalanceTip) {
        this.myBalanceTip = myBalanceTip;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    /**
     * Builds a new payment on every call, with status fixed at 0 and folded set to false.
     */
    public CashierPayment genCashierPayment() {
        // When a redirect is installed and PatchProxy reports support for this method, the call is
        // handed off and its result is returned in place of the body below.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6051)) {
            return (CashierPayment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6051);
        }

        CashierPayment payment = new CashierPayment();
        payment.setPayType(CREDIT);
        payment.setIcon(icon);
        payment.setName(myBalanceTip);
        payment.setAmount(credit);
        payment.setStatus(0);
        // Only ENABLE_CHECKED gives a selected payment; stored values 0 and 7 both yield false.
        if (getCheckboxStatus() == STATUS.ENABLE_CHECKED) {
            payment.setSelected(true);
        } else {
            payment.setSelected(false);
        }
        payment.setFolded(false);
        return payment;
    }

    /**
     * Pay type tag written into each payment built by genCashierPayment.
     */
    public static final String CREDIT = "credit";

    public enum STATUS {
        ENABLE_NOT_CHECKED,
        ENABLE_CHECKED,
        DISABLE;

        public static ChangeQuickRedirect patchRedirect;
    }
}
