/*
 * Holds four strings (card id, rate, amount and withdraw number) as a Serializable value object
 * with plain getters and setters, and a toString that prints every field quoted.
 */
package com.meituan.android.payaccount.balance.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public class WithdrawVerifyPswDialogConfig implements Serializable {

    /**
     * Static hook handed to each PatchProxy call; when PatchProxy.isSupport reports a patch for a
     * method, accessDispatch runs in place of its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed serialized-form id; changing it makes previously serialized instances fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 5349467568493550866L;
    private String cardId;
    private String rate;
    private String amount;
    private String withdrawNo;

    public WithdrawVerifyPswDialogConfig () {
        // With no patch the constructor does nothing, so all four fields start as null.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a4c952a7ddda8353e3ad6fcc2a58bca6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a4c952a7ddda8353e3ad6fcc2a58bca6", new Class[0], Void.TYPE);
        }
    }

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
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3ca702fb3ae831c0378e72a379f1d24e", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3ca702fb3ae831c0378e72a379f1d24e", new Class[0], String.class);
        }
        // A null field prints as the quoted word null, e.g. cardId='null', so missing values are
        // still visible in logs.
        return "WithdrawVerifyPswDialogConfig{" +
                "cardId='" + cardId + '\'' +
                ", rate='" + rate + '\'' +
                ", amount='" + amount + '\'' +
                ", withdrawNo='" + withdrawNo + '\'' +
                '}';
    }
}
