package com.meituan.android.pay.model.bean.label;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * A discount label under a combine label, with its code, discount and switch.
 */
@JsonBean
public class PayLabel implements Serializable {
    private static final long serialVersionUID = 1L;
    private String labelCode;
    private float discount;
    private LabelSwitch labelSwitch;

    public String getLabelCode() {
        return labelCode;
    }

    public void setLabelCode(String labelCode) {
        this.labelCode = labelCode;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public LabelSwitch getLabelSwitch() {
        return labelSwitch;
    }

    public void setLabelSwitch(LabelSwitch labelSwitch) {
        this.labelSwitch = labelSwitch;
    }
}
