// Stand-in for the pay account SDK's card discount bean: one discount tile of the card detail page.
package com.meituan.android.payaccount.bankcardmanager.bean;

import java.io.Serializable;

public class DiscountItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private String logo;
    private String discountDesc;
    private String link;

    public String getLogo() {
        return logo;
    }

    public String getDiscountDesc() {
        return discountDesc;
    }

    public String getLink() {
        return link;
    }
}
