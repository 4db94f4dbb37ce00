/*
 * Holds one payment-method list page as mapped by Gson from JSON keys, and picks payments out of
 * its list. The selection helpers scan the payment list in order and return the first match.
 * areAllBindBanksOrBalanceInvalid decides which scan getSelectedBindBankOrBalance and
 * getSelectedBindCard use, and getStatus sums the list up as a STATUS value. Each non-trivial
 * method first offers the call to the static changeQuickRedirect through PatchProxy. It runs its
 * own body only when no redirect is set or the redirect declines that call.
 */
package com.meituan.android.pay.model.bean;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.pay.model.bean.label.LabelAbTest;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.android.paycommon.lib.utils.ListUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

@JsonBean
public class MtPaymentListPage implements Serializable
{

    //Robust热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fixed so that serialized instances stay readable after compatible edits to the class.
     */
    private static final long serialVersionUID = 6128064835586130771L;

    @SerializedName("page_title")
    private String pageTitle;

    /**
     * Most helpers read this list through getMtPaymentList. getFirstPayment is the exception: it
     * reads the field directly.
     */
    @SerializedName("banklist")
    private List<Payment> mtPaymentList;

    @SerializedName("page_tip")
    private String redDotTip;

    private List<Label> labels;

    @SerializedName("bindcard_unavailable_desc")
    private String bindcardUnavaliableDesc;
    
    @SerializedName("shift_paytype_tips")
    private ChangePayTypeWarn changePayTypeWarn;
    @SerializedName("label_ab_test")
    private LabelAbTest labelAbTest;

    public LabelAbTest getLabelAbTest() {
        return labelAbTest;
    }

    public void setLabelAbTest(LabelAbTest labelAbTest) {
        this.labelAbTest = labelAbTest;
    }
    
    public ChangePayTypeWarn getChangePayTypeWarn() {
        return changePayTypeWarn;
    }

    public void setChangePayTypeWarn(ChangePayTypeWarn changePayTypeWarn) {
        this.changePayTypeWarn = changePayTypeWarn;
    }

    public List<Payment> getMtPaymentList()
    {
        // When a redirect is installed and PatchProxy.isSupport accepts this call, the dispatched
        // result is returned and the body below is skipped.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7782)) {
            return (List<Payment>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7782);
        }
        // The field itself is returned, so a caller that edits the list changes what every helper
        // below sees.
        ListUtils.checkList(mtPaymentList);
        return mtPaymentList;
    }
    /**
     * Pay-type value that marks the add-new-card entry. getSelectedBindCard compares against the
     * same literal.
     */
    public static final String CARD_PAY="cardpay";

    public Payment getUseNewCard()
    {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7783)) {
            return (Payment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7783);
        }
        // Returns the first non-null entry whose pay type is "cardpay"; TextUtils.equals also
        // copes with a null pay type. Returns null for a null or empty list, or when nothing
        // matches.
        List<Payment> payList = getMtPaymentList();
        if (!CollectionUtils.isEmpty(payList))
        {
            for (Payment pay : payList)
            {
                if (pay != null && TextUtils.equals(CARD_PAY, pay.getPayType()))
                {
                    return pay;
                }
            }
        }
        return null;
    }

    /** The entry hung under the card list (the new-card entry), for the deduction card picker. */
    public Payment getHungCard()
    {
        return getUseNewCard();
    }

    public void setMtPaymentList(List<Payment> mtPaymentList)
    {
        this.mtPaymentList = mtPaymentList;
    }

    public String getPageTitle()
    {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle)
    {
        this.pageTitle = pageTitle;
    }

    public String getRedDotTip()
    {
        return redDotTip;
    }

    public void setRedDotTip(String redDotTip)
    {
        this.redDotTip = redDotTip;
    }

    //获取第一个“不异常”的支付；绑卡、余额支付全部异常时，取第一个绑卡或余额支付
    @Nullable
    public Payment getSelectedBindBankOrBalance()
    {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7784)) {
            return (Payment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7784);
        }
        if (!CollectionUtils.isEmpty(getMtPaymentList()))
        {
            // When no bound card or balance entry is usable, the first such entry is still
            // returned, even though it is abnormal. Otherwise the first normal entry of any kind
            // is taken, and it may come before the usable card.
            if (areAllBindBanksOrBalanceInvalid())
            {
                //绑卡、余额支付全部为状态异常，取第一个绑卡或余额支付
                for (Payment payment : getMtPaymentList())
                {
                    // If the list has no bank-card or balance entries at all, this loop finds
                    // nothing and the method returns null.
                    if (payment.isBankCardPayOrBalancePay())
                    {
                        return payment;
                    }
                }
            }
            else
            {
                //从第一个开始找，一个不异常的支付
                for (Payment payment : getMtPaymentList())
                {
                    if (!payment.isInUnnormalState())
                    {
                        return payment;
                    }
                }
            }
        }
        return null;
    }
    
    public static Payment getSelectedBindCard(MtPaymentListPage paymentListPage)
    {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{paymentListPage}, null, changeQuickRedirect, true, 7785)) {
            return (Payment) PatchProxy.accessDispatch(new Object[]{paymentListPage}, null, changeQuickRedirect, true, 7785);
        }
        if(paymentListPage != null)
        {
            Payment selectedPayment;
            // If a usable card or balance exists, the choice is getSelectedBindBankOrBalance.
            // Otherwise it is simply the first list entry, whatever its kind or state. A null page
            // returns null.
            if(!paymentListPage.areAllBindBanksOrBalanceInvalid())
            {
                selectedPayment = paymentListPage.getSelectedBindBankOrBalance();
            }
            else
            {
                selectedPayment = paymentListPage.getFirstPayment();
            }
            // The add-new-card entry never counts as a selected bound card, so in that case null
            // is returned.
            if(selectedPayment != null && !"cardpay".equals(selectedPayment.getPayType()))
            {
                return selectedPayment;
            }
        }
        return null;
    }

    @Nullable
    public Payment getUsableBindBankOrBalance()
    {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7786)) {
            return (Payment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7786);
        }
        if (!CollectionUtils.isEmpty(getMtPaymentList()))
        {
            //从第一个开始找，一个不异常的绑卡支付
            for (Payment payment : getMtPaymentList())
            {
                // Same test as areAllBindBanksOrBalanceInvalid, so that method returns true
                // exactly when this one returns null.
                if (payment.isBankCardPayOrBalancePay() && !payment.isInUnnormalState())
                {
                    return payment;
                }
            }
        }
        return null;
    }
    
    public boolean areAllBindBanksOrBalanceInvalid()
    {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7787)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7787);
        }
        // Starts true, so a null or empty list counts as all invalid.
        boolean result = true;
        if (!CollectionUtils.isEmpty(getMtPaymentList()))
        {
            for (Payment payment : getMtPaymentList())
            {
                if (payment.isBankCardPayOrBalancePay() && !payment.isInUnnormalState())
                {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 是否所有payment都为“状态异常”
     */
    public boolean areAllPaymentsInvalid()
    {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7788)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7788);
        }
        // Starts true, so a null or empty list reports every payment invalid. Any single normal
        // entry makes it false.
        boolean result = true;
        if (!CollectionUtils.isEmpty(getMtPaymentList()))
        {
            for (Payment payment : getMtPaymentList())
            {
                if (!payment.isInUnnormalState())
                {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    public boolean areAllPaymentsOverAmount()
    {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7789)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7789);
        }
        // Same empty-list rule: true unless at least one entry has no over-amount.
        boolean result = true;
        if (!CollectionUtils.isEmpty(getMtPaymentList()))
        {
            for (Payment payment : getMtPaymentList())
            {
                if (!payment.hasOverAmount())
                {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    public Payment getFirstPayment()
    {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7790)) {
            return (Payment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7790);
        }
        Payment firstPayment = null;
        // Reads the field directly instead of calling getMtPaymentList, so ListUtils.checkList
        // does not run here. Returns null for a null or empty list.
        if (!CollectionUtils.isEmpty(mtPaymentList))
        {
            if(mtPaymentList.size() > 0)
            {
                firstPayment = mtPaymentList.get(0);
            }
        }
        return firstPayment;
    }

    public List<Label> getLabels()
    {
        return labels;
    }

    public void setLabels(List<Label> labels)
    {
        this.labels = labels;
    }

    public String getBindcardUnavaliableDesc()
    {
        return bindcardUnavaliableDesc;
    }

    public void setBindcardUnavaliableDesc(String bindcardUnavaliableDesc)
    {
        this.bindcardUnavaliableDesc = bindcardUnavaliableDesc;
    }

    /**
     * Result of getStatus. NULL means an empty or null list. ALL_OVER_AMOUNT means every entry is
     * over amount. ALL_INVALID means every entry is abnormal or over amount, with at least one
     * abnormal. USEABLE covers everything else.
     */
    public enum STATUS
    {
        USEABLE, NULL, ALL_OVER_AMOUNT, ALL_INVALID;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * 根据payment列表（已考虑Payment实际支付金额）判断所属页面应该属于哪种情况
     */
    public STATUS getStatus()
    {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7791)) {
            return (STATUS) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7791);
        }
        List<Payment> paymentList = getMtPaymentList();
        if (CollectionUtils.isEmpty(paymentList))
        {
            return STATUS.NULL;
        }

        // Each entry's status comes from getStatusConsideringPayMoney. Only error and over-amount
        // statuses are counted; any other status leaves both counts unchanged.
        int cntAbnormal = 0;
        int cntOverAmount = 0;
        for (Payment payment : paymentList)
        {
            Payment.PAYMENT_STATUS status = payment.getStatusConsideringPayMoney();
            if (status ==  Payment.PAYMENT_STATUS.UNNORMAL_ERROR)
            {
                cntAbnormal++;
            }
            else if (status == Payment.PAYMENT_STATUS.UNNORMAL_OVER_AMOUNT)
            {
                cntOverAmount++;
            }
        }
        // ALL_INVALID is checked first and needs at least one error. Example with 3 entries: 1
        // error and 2 over gives ALL_INVALID; 0 errors and 3 over gives ALL_OVER_AMOUNT; 1 error,
        // 1 over and 1 other give USEABLE.
        if (cntAbnormal != 0 && ((cntAbnormal + cntOverAmount) == paymentList.size()))
        {
            return STATUS.ALL_INVALID;
        }
        else if (cntOverAmount == paymentList.size())
        {
            return STATUS.ALL_OVER_AMOUNT;
        }
        return STATUS.USEABLE;
    }

    @Override
    public String toString()
    {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7792)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7792);
        } else {
            // Lists every field except labelAbTest.
            return "MtPaymentListPage{" +
                    "pageTitle='" + pageTitle + '\'' +
                    ", mtPaymentList=" + mtPaymentList +
                    ", redDotTip='" + redDotTip + '\'' +
                    ", labels=" + labels +
                    ", bindcardUnavaliableDesc='" + bindcardUnavaliableDesc + '\'' +
                    ", changePayTypeWarn=" + changePayTypeWarn +
                    '}';
        }
    }
}
