// Stand-in for the pay account SDK's quick-bind bean: the quick card binding entry a bank card list
// may carry (its text and link).
package com.meituan.android.payaccount.bankcardmanager.bean;

import java.io.Serializable;

public class Quickbind implements Serializable {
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
