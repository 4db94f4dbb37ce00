/*
 * Holds a page of payment options that Gson fills from the "banklist", "page_title", "page_tip"
 * and "bindcard_unavailable_desc" keys plus labels, and answers which option to preselect. The
 * queries read the list through getBankList, which first strips null entries in place, then walk
 * it in order and ask each Payment whether it is abnormal or over the limit for the given amount
 * and native gift card settings. The selection methods pick the first usable entry or fall back to
 * a "quickbank" entry, and getStatus folds the statuses of all payments into the STATUS enum. Each
 * single-argument overload delegates with no gift card and a gift card amount of 0.
 */
package com.meituan.android.pay.model.bean;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paycommon.lib.utils.CollectionUtils;
import com.meituan.android.paycommon.lib.utils.JsonBean;
import com.meituan.android.paycommon.lib.utils.ListUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

/**支持的银行以及绑定的银行类*/
@JsonBean
public class BankListPage implements Serializable{
    /**
     * Static hot-patch hook. While it is null, every method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Pay type that the "Bind" methods check. Only entries with this type count when deciding
     * whether any bound bank is usable.
     */
    public static final String ID_MEITUANPAY = "quickbank";
    /**
     * Pay type of the new-card entry. getUseNewCard looks it up with an equal literal, and
     * getSelectedBindCard turns it into null.
     */
    public static final String CARD_PAY = "cardpay";
    @SerializedName("banklist")
    private List<Payment> bankList;
    @SerializedName("page_title")
    private String pageTitle;
    @SerializedName("page_tip")
    private String redDotTip;
    private List<Label> labels;
    @SerializedName("bindcard_unavailable_desc")
    private String bindcardUnavaliableDesc;

    /**
     * Summary that getStatus returns: NULL for an empty list, ALL_INVALID when some entry is in
     * error and every other entry is over the limit, ALL_OVER_AMOUNT when every entry is over the
     * limit, and USEABLE otherwise.
     */
    public enum STATUS {
        USEABLE,
        NULL,
        ALL_OVER_AMOUNT,
        ALL_INVALID;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public List<Payment> getBankList() {
        if (!(changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 270))) {
            // Null removal changes the stored list itself, so later readers of the field also see
            // it without nulls.
            ListUtils.removeNulls(bankList);
            return bankList;
        } else {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 270);
        }
    }

    /**
     * Returns the first non-null entry whose pay type is "cardpay", or null when the list is empty
     * or has no such entry.
     */
    public Payment getUseNewCard() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 271)) {
            return (Payment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 271);
        }
        Payment payment = null;
        List<Payment> bankLists = getBankList();
        if (!CollectionUtils.isEmpty(bankLists)) {
            Iterator it = bankLists.iterator();
            while (it.hasNext()) {
                Payment payment2 = (Payment) it.next();
                if (payment2 != null && TextUtils.equals("cardpay", payment2.getPayType())) {
                    payment = payment2;
                    break;
                }
            }
        }
        return payment;
    }

    public void setBankList(List<Payment> bankList) {
        this.bankList = bankList;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public String getRedDotTip() {
        return redDotTip;
    }

    public void setRedDotTip(String redDotTip) {
        this.redDotTip = redDotTip;
    }

    @Nullable
    public Payment getSelectedBindBank(float modifiedAmount, boolean useNativeGiftCard, float nativeGiftCardAmount) {
        if (!(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Float(modifiedAmount), Boolean.valueOf(useNativeGiftCard), new Float(nativeGiftCardAmount)}, this, changeQuickRedirect, false, 272))) {
            Payment result = null;
            if (!CollectionUtils.isEmpty(getBankList())) {
                boolean isAllInvalid = areAllBindBanksInvalid(modifiedAmount, useNativeGiftCard, nativeGiftCardAmount);
                if (isAllInvalid) {
                    Iterator it = getBankList().iterator();
                    while (it.hasNext()) {
                        Payment it2 = (Payment) it.next();
                        if (TextUtils.equals(it2.getPayType(), ID_MEITUANPAY)) {
                            result = it2;
                            break;
                        }
                    }
                } else {
                    Iterator it3 = getBankList().iterator();
                    while (it3.hasNext()) {
                        Payment it4 = (Payment) it3.next();
                        if (!it4.isInUnnormalState(modifiedAmount, useNativeGiftCard, nativeGiftCardAmount)) {
                            result = it4;
                            break;
                        }
                    }
                }
            }
            return result;
        } else {
            return (Payment) PatchProxy.accessDispatch(new Object[]{new Float(modifiedAmount), Boolean.valueOf(useNativeGiftCard), new Float(nativeGiftCardAmount)}, this, changeQuickRedirect, false, 272);
        }
    }

    @Nullable
    public Payment getSelectedBindBank(float modifiedAmount) {
        // Same selection with no native gift card and a gift card amount of 0.
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{new Float(modifiedAmount)}, this, changeQuickRedirect, false, 273)) ? getSelectedBindBank(modifiedAmount, false, 0.0f) : (Payment) PatchProxy.accessDispatch(new Object[]{new Float(modifiedAmount)}, this, changeQuickRedirect, false, 273);
    }

    /**
     * Static helper that returns null for a null page. When every "quickbank" entry is invalid it
     * takes element 0 of the list, whatever its type; otherwise it uses getSelectedBindBank. A
     * "cardpay" result is then dropped, so only an existing option or null comes back. For
     * example, with cardpay first and all quickbank entries invalid, the result is null.
     */
    public static Payment getSelectedBindCard(BankListPage bankListpage, float modifiedAmount) {
        Payment tempPayment;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{bankListpage, new Float(modifiedAmount)}, null, changeQuickRedirect, true, 274)) {
            return (Payment) PatchProxy.accessDispatch(new Object[]{bankListpage, new Float(modifiedAmount)}, null, changeQuickRedirect, true, 274);
        } else if (bankListpage != null) {
            if (bankListpage.areAllBindBanksInvalid(modifiedAmount)) {
                tempPayment = bankListpage.getFirstBankCard();
            } else {
                tempPayment = bankListpage.getSelectedBindBank(modifiedAmount);
            }
            if (tempPayment == null || CARD_PAY.equals(tempPayment.getPayType())) {
                return null;
            }
            return tempPayment;
        } else {
            return null;
        }
    }

    @Nullable
    public Payment getUsableBindBank(float modifiedAmount, boolean useNativeGiftCard, float nativeGiftCardAmount) {
        if (!(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Float(modifiedAmount), Boolean.valueOf(useNativeGiftCard), new Float(nativeGiftCardAmount)}, this, changeQuickRedirect, false, 275))) {
            Payment tempPayment = null;
            if (!CollectionUtils.isEmpty(getBankList())) {
                Iterator it = getBankList().iterator();
                while (it.hasNext()) {
                    Payment payment = (Payment) it.next();
                    if (ID_MEITUANPAY.equals(payment.getPayType()) && !payment.isInUnnormalState(modifiedAmount, useNativeGiftCard, nativeGiftCardAmount)) {
                        tempPayment = payment;
                        break;
                    }
                }
            }
            return tempPayment;
        } else {
            return (Payment) PatchProxy.accessDispatch(new Object[]{new Float(modifiedAmount), Boolean.valueOf(useNativeGiftCard), new Float(nativeGiftCardAmount)}, this, changeQuickRedirect, false, 275);
        }
    }

    /**
     * Returns false as soon as one "quickbank" entry is not abnormal and ignores every other pay
     * type. An empty list, or a list with no "quickbank" entry, gives true.
     */
    public boolean areAllBindBanksInvalid(float modifiedAmount, boolean useNativeGiftCard, float nativeGiftCardAmount) {
        if (!(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Float(modifiedAmount), Boolean.valueOf(useNativeGiftCard), new Float(nativeGiftCardAmount)}, this, changeQuickRedirect, false, 276))) {
            if (!CollectionUtils.isEmpty(getBankList())) {
                Iterator it = getBankList().iterator();
                while (it.hasNext()) {
                    Payment payment = (Payment) it.next();
                    if (ID_MEITUANPAY.equals(payment.getPayType()) && !payment.isInUnnormalState(modifiedAmount, useNativeGiftCard, nativeGiftCardAmount)) {
                        return false;
                    }
                }
            }
            return true;
        } else {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Float(modifiedAmount), Boolean.valueOf(useNativeGiftCard), new Float(nativeGiftCardAmount)}, this, changeQuickRedirect, false, 276)).booleanValue();
        }
    }

    public boolean areAllBindBanksInvalid(float modifiedAmount) {
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{new Float(modifiedAmount)}, this, changeQuickRedirect, false, 277)) ? areAllBindBanksInvalid(modifiedAmount, false, 0.0f) : ((Boolean) PatchProxy.accessDispatch(new Object[]{new Float(modifiedAmount)}, this, changeQuickRedirect, false, 277)).booleanValue();
    }

    /**
     * Same test over every entry, whatever its pay type. It also returns true for an empty list.
     */
    public boolean areAllBanksInvalid(float modifiedAmount, boolean useNativeGiftCard, float nativeGiftCardAmount) {
        if (!(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Float(modifiedAmount), Boolean.valueOf(useNativeGiftCard), new Float(nativeGiftCardAmount)}, this, changeQuickRedirect, false, 278))) {
            if (!CollectionUtils.isEmpty(getBankList())) {
                Iterator it = getBankList().iterator();
                while (it.hasNext()) {
                    if (!((Payment) it.next()).isInUnnormalState(modifiedAmount, useNativeGiftCard, nativeGiftCardAmount)) {
                        return false;
                    }
                }
            }
            return true;
        } else {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Float(modifiedAmount), Boolean.valueOf(useNativeGiftCard), new Float(nativeGiftCardAmount)}, this, changeQuickRedirect, false, 278)).booleanValue();
        }
    }

    public boolean areAllBanksInvalid(float modifiedAmount) {
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{new Float(modifiedAmount)}, this, changeQuickRedirect, false, 279)) ? areAllBanksInvalid(modifiedAmount, false, 0.0f) : ((Boolean) PatchProxy.accessDispatch(new Object[]{new Float(modifiedAmount)}, this, changeQuickRedirect, false, 279)).booleanValue();
    }

    /**
     * Returns true only if every entry reports hasOverAmount. An empty list also gives true, so
     * callers can't tell "no banks" from "all over the limit".
     */
    public boolean areAllBanksOverAmount(float modifiedAmount, boolean useNativeGiftCard, float nativeGiftCardAmount) {
        if (!(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Float(modifiedAmount), Boolean.valueOf(useNativeGiftCard), new Float(nativeGiftCardAmount)}, this, changeQuickRedirect, false, 280))) {
            if (!CollectionUtils.isEmpty(getBankList())) {
                Iterator it = getBankList().iterator();
                while (it.hasNext()) {
                    if (!((Payment) it.next()).hasOverAmount(modifiedAmount, useNativeGiftCard, nativeGiftCardAmount)) {
                        return false;
                    }
                }
            }
            return true;
        } else {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Float(modifiedAmount), Boolean.valueOf(useNativeGiftCard), new Float(nativeGiftCardAmount)}, this, changeQuickRedirect, false, 280)).booleanValue();
        }
    }

    public Payment getFirstBankCard() {
        // Reads element 0 of the field directly instead of going through getBankList. Returns null
        // when the list is empty.
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 281)) ? !CollectionUtils.isEmpty(bankList) && bankList.size() > 0 ? bankList.get(0) : null : (Payment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 281);
    }

    public List<Label> getLabels() {
        return labels;
    }

    public void setLabels(List<Label> labels) {
        this.labels = labels;
    }

    public String getBindcardUnavaliableDesc() {
        return bindcardUnavaliableDesc;
    }

    public void setBindcardUnavaliableDesc(String bindcardUnavaliableDesc) {
        this.bindcardUnavaliableDesc = bindcardUnavaliableDesc;
    }

    /**
     * Counts error and over-limit entries in one pass. Example with three entries: one error and
     * two over the limit gives 1 + 2 == 3 with errors != 0, so ALL_INVALID. Three over the limit
     * has 0 errors, so ALL_OVER_AMOUNT. One error, one over the limit and one normal gives
     * USEABLE.
     */
    public STATUS getStatus(float modifiedAmount, boolean useNativeGiftCard, float nativeGiftCardAmount) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Float(modifiedAmount), Boolean.valueOf(useNativeGiftCard), new Float(nativeGiftCardAmount)}, this, changeQuickRedirect, false, 282)) {
            return (STATUS) PatchProxy.accessDispatch(new Object[]{new Float(modifiedAmount), Boolean.valueOf(useNativeGiftCard), new Float(nativeGiftCardAmount)}, this, changeQuickRedirect, false, 282);
        }
        List<Payment> paymentList = getBankList();
        if (CollectionUtils.isEmpty(paymentList)) {
            return STATUS.NULL;
        }
        int invalidBankCount = 0;
        int overAmoutCount = 0;
        for (Payment payment : paymentList) {
            Payment.PAYMENT_STATUS status = payment.getStatusConsideringPayMoney(modifiedAmount, useNativeGiftCard, nativeGiftCardAmount);
            if (status == Payment.PAYMENT_STATUS.UNNORMAL_ERROR) {
                invalidBankCount++;
            } else if (status == Payment.PAYMENT_STATUS.UNNORMAL_OVER_AMOUNT) {
                overAmoutCount++;
            }
        }
        // ALL_INVALID is checked first, so a mix of errors and over-limit entries reports
        // ALL_INVALID rather than ALL_OVER_AMOUNT. Requiring at least one error keeps an
        // all-over-limit list out of this case.
        boolean isSoldOutBank = invalidBankCount != 0 && invalidBankCount + overAmoutCount == paymentList.size();
        if (isSoldOutBank) {
            return STATUS.ALL_INVALID;
        }
        if (overAmoutCount == paymentList.size()) {
            return STATUS.ALL_OVER_AMOUNT;
        }
        return STATUS.USEABLE;
    }

    public STATUS getStatus(float modifiedAmount) {
        if (!(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Float(modifiedAmount)}, this, changeQuickRedirect, false, 283))) {
            // Same status with no native gift card and a gift card amount of 0.
            return getStatus(modifiedAmount, false, 0.0f);
        }
        return (STATUS) PatchProxy.accessDispatch(new Object[]{new Float(modifiedAmount)}, this, changeQuickRedirect, false, 283);
    }
}
