/*
 * Groups credit cards, debit cards and action buttons as three lists. Each getter passes its list
 * to ListUtils.check before returning the stored reference, while each setter stores the given
 * list as is.
 */
package com.meituan.android.wallet.bankcard.bankcardlist;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.android.paycommon.lib.utils.ListUtils;
import com.meituan.android.wallet.bankcard.bean.BankCardButton;
import com.meituan.android.wallet.bankcard.detail.BankCard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

/**
 * a hodler for bankcard entries
 */
@JsonBean
public class BankCardList implements Serializable{

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 7213702109629946780L;
    /**
     * All three lists stay null until set. The getters return the same list object, so a caller
     * that modifies it modifies this bean's contents.
     */
    private List<BankCard> credit;
    private List<BankCard> debit;
    private List<BankCardButton> buttons;

    public List<BankCard> getCredit() {
        // When a patch redirect handles this getter, its result is returned and ListUtils.check is
        // not run.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 484)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 484);
        }
        // Runs before returning, so the check applies on every read, not only when the list is
        // assigned.
        ListUtils.check(credit);
        return credit;
    }

    public void setCredit(List<BankCard> credit) {
        this.credit = credit;
    }

    public List<BankCard> getDebit() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 485)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 485);
        }
        ListUtils.check(debit);
        return debit;
    }

    public void setDebit(List<BankCard> debit) {
        this.debit = debit;
    }

    public List<BankCardButton> getButtons() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 486)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 486);
        }
        ListUtils.check(buttons);
        return buttons;
    }

    public void setButtons(List<BankCardButton> buttons) {
        this.buttons = buttons;
    }
}
