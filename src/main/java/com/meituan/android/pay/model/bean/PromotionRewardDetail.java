package com.meituan.android.pay.model.bean;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * One reward in the promotion dialog: its description and its amount text.
 */
@JsonBean
public class PromotionRewardDetail implements Serializable {
    private static final long serialVersionUID = 1L;
    private String tips;
    private String value;

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
