/*
 * Holds four string values (card id, rate, amount and withdrawal number) with plain getters and
 * setters. Being Serializable, an instance can be placed whole in a Bundle or Intent extra.
 */
package com.meituan.android.wallet.balance.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public class WithdrawVerifyPswDialogConfig implements Serializable {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Fixed serial version; changing it makes instances serialized earlier fail to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 5349467568493550866L;
    private String cardId;
    private String rate;
    private String amount;
    private String withdrawNo;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getWithdrawNo() {
        return withdrawNo;
    }

    public void setWithdrawNo(String withdrawNo) {
        this.withdrawNo = withdrawNo;
    }

    @Override
    public String toString() {
        // If a patch redirect is installed and PatchProxy accepts this call, the patched result is
        // returned and the built-in format below is skipped.
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 692)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 692);
        }
        return "WithdrawVerifyPswDialogConfig{" +
                "cardId='" + cardId + '\'' +
                ", rate='" + rate + '\'' +
                ", amount='" + amount + '\'' +
                ", withdrawNo='" + withdrawNo + '\'' +
                '}';
    }
}
