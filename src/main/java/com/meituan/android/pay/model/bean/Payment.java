package com.meituan.android.pay.model.bean;

import com.meituan.android.pay.model.bean.commondeduct.DeductSwitchDiscount;
import com.meituan.android.pay.model.bean.label.CombineLabel;
import com.meituan.android.pay.model.bean.payment.CardInfo;
import com.meituan.android.pay.widget.view.payment.PaymentItem;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;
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
}
