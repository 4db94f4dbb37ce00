package com.meituan.android.pay.model.bean.label;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

import java.util.List;

/**
 * A label of a payment option that may group child labels, each with its own discount.
 */
@JsonBean
public class CombineLabel implements Serializable {
    private static final long serialVersionUID = 1L;
    private float discount;
    private List<PayLabel> childrenLabel;

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public List<PayLabel> getChildrenLabel() {
        return childrenLabel;
    }

    public void setChildrenLabel(List<PayLabel> childrenLabel) {
        this.childrenLabel = childrenLabel;
    }
}
