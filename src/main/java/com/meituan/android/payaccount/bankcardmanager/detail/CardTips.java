package com.meituan.android.payaccount.bankcardmanager.detail;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * The tips row of a card's detail (a credit card's repayment): its text, its action text and link.
 */
@JsonBean
public class CardTips implements Serializable {
    private static final long serialVersionUID = 1L;
    private String tipsText;
    private String tipsDesc;
    private String tipsLink;

    public String getTipsText() {
        return tipsText;
    }

    public String getTipsDesc() {
        return tipsDesc;
    }

    public String getTipsLink() {
        return tipsLink;
    }
}
