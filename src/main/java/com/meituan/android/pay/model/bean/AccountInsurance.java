package com.meituan.android.pay.model.bean;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * The account insurance note a bank card list may carry: its text and the link to its terms.
 */
@JsonBean
public class AccountInsurance implements Serializable {
    private static final long serialVersionUID = 1L;
    private String text;
    private String link;

    public String getText() {
        return text;
    }

    public String getLink() {
        return link;
    }
}
