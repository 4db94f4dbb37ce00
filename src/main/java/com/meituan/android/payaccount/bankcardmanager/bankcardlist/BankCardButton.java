package com.meituan.android.payaccount.bankcardmanager.bankcardlist;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * A button under the bank card list (add a card, ...): its text and the link it opens.
 */
@JsonBean
public class BankCardButton implements Serializable {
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
