package com.meituan.android.pay.model.bean;

import com.meituan.android.pay.model.bean.commondeduct.SpeedBonus;
import com.meituan.android.pay.model.bean.label.CombineLabelInfo;
import com.meituan.android.pay.model.bean.label.LabelAbTest;
import com.meituan.android.pay.model.bean.payment.BalanceCombinePayment;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;
import java.util.List;

/**
 * The cash desk of one order: the price to pay, the transaction info and its labels, the speed
 * bonus and the label test switch.
 */
@JsonBean
public class CashDesk implements Serializable, CombineLabelInfo {
    private static final long serialVersionUID = 1L;
    private float price;
    private HelloPayTransInfo transInfo;
    private LabelAbTest labelAbTest;
    private SpeedBonus speedBonus;
    private boolean combineLabelStyle;
    private MtPaymentListPage mtPaymentListPage;
    private List<BalanceCombinePayment> balanceCombineDetailList;

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public HelloPayTransInfo getTransInfo() {
        return transInfo;
    }

    public void setTransInfo(HelloPayTransInfo transInfo) {
        this.transInfo = transInfo;
    }

    public LabelAbTest getLabelAbTest() {
        return labelAbTest;
    }

    public void setLabelAbTest(LabelAbTest labelAbTest) {
        this.labelAbTest = labelAbTest;
    }

    @Override
    public SpeedBonus getSpeedBonus() {
        return speedBonus;
    }

    public void setSpeedBonus(SpeedBonus speedBonus) {
        this.speedBonus = speedBonus;
    }

    @Override
    public boolean isCombineLabelStyle() {
        return combineLabelStyle;
    }

    public void setCombineLabelStyle(boolean combineLabelStyle) {
        this.combineLabelStyle = combineLabelStyle;
    }

    /** The bank cards the desk offers. */
    public MtPaymentListPage getMtPaymentListPage() {
        return mtPaymentListPage;
    }

    public void setMtPaymentListPage(MtPaymentListPage mtPaymentListPage) {
        this.mtPaymentListPage = mtPaymentListPage;
    }

    /** The parts of a payment split between the balance and another option; empty when not split. */
    public List<BalanceCombinePayment> getBalanceCombineDetailList() {
        return balanceCombineDetailList;
    }

    public void setBalanceCombineDetailList(List<BalanceCombinePayment> balanceCombineDetailList) {
        this.balanceCombineDetailList = balanceCombineDetailList;
    }
}
