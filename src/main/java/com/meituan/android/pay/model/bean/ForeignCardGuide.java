package com.meituan.android.pay.model.bean;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * The pay server's guide shown when a foreign card is used: a tip and up to two buttons.
 */
@JsonBean
public class ForeignCardGuide implements Serializable {
    private static final long serialVersionUID = 1L;
    private String tip;
    private ConfirmButton topButton;
    private ConfirmButton bottomButton;

    public String getTip() {
        return tip;
    }

    public ConfirmButton getTopButton() {
        return topButton;
    }

    public ConfirmButton getBottomButton() {
        return bottomButton;
    }
}
