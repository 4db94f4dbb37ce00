package com.meituan.android.pay.model.bean;

import com.meituan.android.pay.model.bean.commondeduct.DeductSwitchDiscount;
import com.meituan.android.pay.model.bean.commondeduct.DeductSwitchDiscountProvider;
import com.meituan.android.pay.model.bean.label.CombineLabel;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;
import java.util.List;

/**
 * The transaction shown by the cash desk when no payment option is picked: its labels, its
 * reductions and its speed bonus discount.
 */
@JsonBean
public class HelloPayTransInfo implements Serializable, DeductSwitchDiscountProvider {
    private static final long serialVersionUID = 1L;
    private List<CombineLabel> labels;
    private PaymentReduce paymentDiscount;
    private DeductSwitchDiscount deductSwitchDiscount;

    public List<CombineLabel> getLabels() {
        return labels;
    }

    public void setLabels(List<CombineLabel> labels) {
        this.labels = labels;
    }

    public PaymentReduce getPaymentDiscount() {
        return paymentDiscount;
    }

    public void setPaymentDiscount(PaymentReduce paymentDiscount) {
        this.paymentDiscount = paymentDiscount;
    }

    @Override
    public DeductSwitchDiscount getDeductSwitchDiscount() {
        return deductSwitchDiscount;
    }

    public void setDeductSwitchDiscount(DeductSwitchDiscount deductSwitchDiscount) {
        this.deductSwitchDiscount = deductSwitchDiscount;
    }
}
