/*
 * A JSON bean for the bank card list response. It groups BankCard entries into credit, debit and
 * nobind lists, and also carries buttons, a help link taken from the faq key, account insurance
 * data and quickbind data. Each of the four list getters first offers the call to a PatchProxy
 * redirect. If there is none, the getter passes its field to ListUtils.ensureNotNull and then
 * returns the field. The remaining getters and every setter read or write their field directly.
 * Being Serializable, the whole object can be placed into a Bundle or Intent extra.
 */
package com.meituan.android.payaccount.bankcardmanager.bankcardlist;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.pay.model.bean.AccountInsurance;
import com.meituan.android.payaccount.bankcardmanager.bean.Quickbind;
import com.meituan.android.payaccount.bankcardmanager.detail.BankCard;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.android.paybase.utils.ListUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

@JsonBean
public class BankCardList implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fixed serialization id; changing it makes instances serialized under the old id fail to
     * deserialize.
     */
    private static final long serialVersionUID = 7213702109629946780L;
    private List<BankCard> credit;
    private List<BankCard> debit;
    private List<BankCard> nobind;
    private List<BankCardButton> buttons;
    /**
     * Gson maps the JSON key faq to this field, so renaming the field does not change the key it
     * is read from.
     */
    @SerializedName("faq")
    private String menuHelpLink;
    private AccountInsurance accountInsurance;
    private Quickbind quickbind;

    public BankCardList() {
        // No return follows this dispatch, unlike the other guards. The constructor body is empty,
        // so a redirect only adds the dispatched call.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "897f9af08826842f98a14ccd435e5dce", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "897f9af08826842f98a14ccd435e5dce", new Class[0], Void.TYPE);
        }
    }

    public List<BankCard> getCredit() {
        // When a redirect exists, its result is cast to List and returned in place of the credit
        // field.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e1e822e20f15efd2c37dc14d637d0886", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e1e822e20f15efd2c37dc14d637d0886", new Class[0], List.class);
        }
        ListUtils.ensureNotNull(credit);
        return credit;
    }

    public void setCredit(List<BankCard> credit) {
        this.credit = credit;
    }

    public List<BankCard> getDebit() {
        // Same redirect guard as getCredit, applied to the debit list.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "96b5bada6ea56636ea344ec858234426", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "96b5bada6ea56636ea344ec858234426", new Class[0], List.class);
        }
        ListUtils.ensureNotNull(debit);
        return debit;
    }

    public void setDebit(List<BankCard> debit) {
        this.debit = debit;
    }

    public List<BankCard> getNobind() {
        // Same redirect guard as getCredit, applied to the nobind list.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "306e29b237c61762f3ff938fa02ba3e1", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "306e29b237c61762f3ff938fa02ba3e1", new Class[0], List.class);
        }
        ListUtils.ensureNotNull(nobind);
        return nobind;
    }

    public void setNobind(List<BankCard> nobind) {
        this.nobind = nobind;
    }

    public List<BankCardButton> getButtons() {
        // Same redirect guard as getCredit, applied to the buttons list.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "83e55dbab880f97dd747cac1c6195b15", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "83e55dbab880f97dd747cac1c6195b15", new Class[0], List.class);
        }
        ListUtils.ensureNotNull(buttons);
        return buttons;
    }

    public void setButtons(List<BankCardButton> buttons) {
        this.buttons = buttons;
    }

    /**
     * Returns the faq value exactly as deserialized or set; it may be null.
     */
    public String getMenuHelpLink() {
        return menuHelpLink;
    }

    public void setMenuHelpLink(String menuHelpLink) {
        this.menuHelpLink = menuHelpLink;
    }

    public AccountInsurance getAccountInsurance() {
        return accountInsurance;
    }

    public void setAccountInsurance(AccountInsurance accountInsurance) {
        this.accountInsurance = accountInsurance;
    }

    public Quickbind getQuickbind() {
        return quickbind;
    }

    public void setQuickbind(Quickbind quickbind) {
        this.quickbind = quickbind;
    }
}
