/*
 * Serializable JSON bean for the balance page's display data: the amount, the withdraw and
 * recharge button flags, and the detail link plus the bottom text and link. It has plain accessors
 * and a toString for logging.
 */
package com.meituan.android.wallet.balance.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * balancePage [余额页面信息]
 */
@JsonBean
public class BalancePage implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A fixed serialVersionUID keeps Java-serialized instances readable across builds as long as
     * the fields stay compatible.
     */
    private static final long serialVersionUID = 4056526906192721946L;
    /**
     * 余额金额
     */
    private String amount;
    /**
     * 提现按钮是否有效
     */
    private int withdrawButtonFlag;
    /**
     * 充值按钮是否有效
     */
    @SerializedName("rechargeButtonFlag")
    private int depositButtonFlag;
    /**
     * "余额明细"文本跳转链接
     */
    private String balanceDetailLink;
    /**
     * 底部显示文本
     */
    private String bottomText;
    /**
     * 底部链接
     */
    private String bottomLink;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getWithdrawButtonFlag() {
        return withdrawButtonFlag;
    }

    public void setWithdrawButtonFlag(int withdrawButtonFlag) {
        this.withdrawButtonFlag = withdrawButtonFlag;
    }

    public int getDepositButtonFlag() {
        return depositButtonFlag;
    }

    public void setDepositButtonFlag(int depositButtonFlag) {
        this.depositButtonFlag = depositButtonFlag;
    }

    public String getBalanceDetailLink() {
        return balanceDetailLink;
    }

    public void setBalanceDetailLink(String balanceDetailLink) {
        this.balanceDetailLink = balanceDetailLink;
    }

    public String getBottomText() {
        return bottomText;
    }

    public void setBottomText(String bottomText) {
        this.bottomText = bottomText;
    }

    public String getBottomLink() {
        return bottomLink;
    }

    public void setBottomLink(String bottomLink) {
        this.bottomLink = bottomLink;
    }

    @Override
    public String toString() {
        // When a patch is registered for this method, its string is returned instead of the one
        // built below.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 695)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 695);
        }
        // String fields are quoted in the output and ints are not; null strings print as null
        // inside the quotes.
        return "BalancePage{"
                + "amount='" + amount + '\''
                + ", withdrawButtonFlag=" + withdrawButtonFlag
                + ", depositButtonFlag=" + depositButtonFlag
                + ", balanceDetailLink='" + balanceDetailLink + '\''
                + ", bottomText='" + bottomText + '\''
                + ", bottomLink='" + bottomLink + '\''
                + '}';
    }
}
