package com.meituan.android.pay.model.bean;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * A tip about the card number typed (which bank and card type it is, or why it can't be bound):
 * the short text shown under the field and the longer explanation shown when it is tapped.
 */
@JsonBean
public class CardBinTip implements Serializable {
    private static final long serialVersionUID = 1L;
    private String tip;
    private String detail;

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
