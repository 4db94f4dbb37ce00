package com.meituan.android.pay.model.bean;

import com.meituan.android.pay.model.PayTypeUtils;
import com.meituan.android.pay.model.bean.commondeduct.DeductSwitchDiscount;
import com.meituan.android.pay.model.bean.label.CombineLabel;
import com.meituan.android.pay.model.bean.payment.CardInfo;
import com.meituan.android.pay.widget.view.payment.PaymentItem;
import com.meituan.android.paybase.utils.BigDecimalUtils;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * One payment option of the cash desk (a bank card, balance, a new card ...): what it is, whether it can be used and is selected, its labels, reductions and points.
 */
@JsonBean
public class Payment implements Serializable, PaymentItem {
    private static final long serialVersionUID = 1L;
    private String name;
    private String payType;
    private String payTypeId;
    private int status;
    private boolean selected;
    private String bankType;
    private String bankTypeId;
    private String cardType;
    private CardInfo cardInfo;
    private String campaignIds;
    private String submitUrl;
    private List<CombineLabel> labels;
    private List<CombineLabel> bottomLabels;
    private PaymentReduce paymentReduce;
    private PointLabel pointLabel;
    private DeductSwitchDiscount deductSwitchDiscount;
    /** The most this option can pay; 0 when it has no limit. */
    private float amount;
    /** The amount this option is to pay, as the cash desk worked it out. */
    private float payMoney;
    private String statusInfo;
    private String exceedDesc;
    private Icon icon;

    /**
     * The state of an option for an amount: NORMAL can pay, NORMAL_ACTIVE can pay with a note
     * (status 2), UNNORMAL_ERROR can't pay (status 1 or 4), UNNORMAL_OVER_AMOUNT can't pay this much.
     */
    public enum PAYMENT_STATUS {
        NORMAL,
        NORMAL_ACTIVE,
        UNNORMAL_ERROR,
        UNNORMAL_OVER_AMOUNT
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayTypeId() {
        return payTypeId;
    }

    public void setPayTypeId(String payTypeId) {
        this.payTypeId = payTypeId;
    }

    /** Whether the payment can't be used at all (status 1 or 4). */
    public boolean isPaymentAbnormal() {
        return status == 1 || status == 4;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getBankType() {
        return bankType;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
    }

    public String getBankTypeId() {
        return bankTypeId;
    }

    public void setBankTypeId(String bankTypeId) {
        this.bankTypeId = bankTypeId;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public CardInfo getCardInfo() {
        return cardInfo;
    }

    public void setCardInfo(CardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }

    public String getCampaignIds() {
        return campaignIds;
    }

    public void setCampaignIds(String campaignIds) {
        this.campaignIds = campaignIds;
    }

    public String getSubmitUrl() {
        return submitUrl;
    }

    public void setSubmitUrl(String submitUrl) {
        this.submitUrl = submitUrl;
    }

    public List<CombineLabel> getLabels() {
        return labels;
    }

    public void setLabels(List<CombineLabel> labels) {
        this.labels = labels;
    }

    public List<CombineLabel> getBottomLabels() {
        return bottomLabels;
    }

    public void setBottomLabels(List<CombineLabel> bottomLabels) {
        this.bottomLabels = bottomLabels;
    }

    public PaymentReduce getPaymentReduce() {
        return paymentReduce;
    }

    public void setPaymentReduce(PaymentReduce paymentReduce) {
        this.paymentReduce = paymentReduce;
    }

    public PointLabel getPointLabel() {
        return pointLabel;
    }

    public void setPointLabel(PointLabel pointLabel) {
        this.pointLabel = pointLabel;
    }

    public DeductSwitchDiscount getDeductSwitchDiscount() {
        return deductSwitchDiscount;
    }

    public void setDeductSwitchDiscount(DeductSwitchDiscount deductSwitchDiscount) {
        this.deductSwitchDiscount = deductSwitchDiscount;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public float getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(float payMoney) {
        this.payMoney = payMoney;
    }

    public String getStatusInfo() {
        return statusInfo;
    }

    public void setStatusInfo(String statusInfo) {
        this.statusInfo = statusInfo;
    }

    public String getExceedDesc() {
        return exceedDesc;
    }

    public void setExceedDesc(String exceedDesc) {
        this.exceedDesc = exceedDesc;
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    /** A bound bank card or the balance, the options the list pages count as bound ones. */
    public boolean isBankCardPayOrBalancePay() {
        return PayTypeUtils.isCardPayType(payType) || PayTypeUtils.isBalancePayType(payType);
    }

    /**
     * The state for paying modifiedAmount, less the native gift card's amount when one is used.
     */
    public PAYMENT_STATUS getStatusConsideringPayMoney(float modifiedAmount, boolean useNativeGiftCard, float nativeGiftCardAmount) {
        if (status == 1 || status == 4) {
            return PAYMENT_STATUS.UNNORMAL_ERROR;
        }
        if (hasOverAmount(modifiedAmount, useNativeGiftCard, nativeGiftCardAmount)) {
            return PAYMENT_STATUS.UNNORMAL_OVER_AMOUNT;
        }
        return status == 2 ? PAYMENT_STATUS.NORMAL_ACTIVE : PAYMENT_STATUS.NORMAL;
    }

    /** The state for this option's own pay money. */
    public PAYMENT_STATUS getStatusConsideringPayMoney() {
        return getStatusConsideringPayMoney(payMoney, false, 0.0f);
    }

    /** True when the option has a limit and the amount left to pay is above it. */
    public boolean hasOverAmount(float modifiedAmount, boolean useNativeGiftCard, float nativeGiftCardAmount) {
        BigDecimal toPay = useNativeGiftCard ? BigDecimalUtils.subtract(modifiedAmount, nativeGiftCardAmount) : BigDecimalUtils.toBigDecimal(modifiedAmount);
        return amount > 0 && BigDecimalUtils.compare(toPay, amount) > 0;
    }

    public boolean hasOverAmount() {
        return hasOverAmount(payMoney, false, 0.0f);
    }

    /** Can't pay the amount: in error or over its limit. */
    public boolean isInUnnormalState(float modifiedAmount, boolean useNativeGiftCard, float nativeGiftCardAmount) {
        PAYMENT_STATUS state = getStatusConsideringPayMoney(modifiedAmount, useNativeGiftCard, nativeGiftCardAmount);
        return state == PAYMENT_STATUS.UNNORMAL_ERROR || state == PAYMENT_STATUS.UNNORMAL_OVER_AMOUNT;
    }

    public boolean isInUnnormalState() {
        return isInUnnormalState(payMoney, false, 0.0f);
    }

    // The texts the balance pages show for a card: its limit line and the confirm button
    private String amountDesc;
    private String confirmButtonText;

    public String getAmountDesc() {
        return amountDesc;
    }

    public void setAmountDesc(String amountDesc) {
        this.amountDesc = amountDesc;
    }

    public String getConfirmButtonText() {
        return confirmButtonText;
    }

    public void setConfirmButtonText(String confirmButtonText) {
        this.confirmButtonText = confirmButtonText;
    }
}
