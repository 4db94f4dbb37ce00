// Stand-in for the pay SDK's coupon model (com.meituan.android.paycommon.lib.coupon.model): a promotion
// the user picked on the cashier, with only its id and title.
package com.meituan.android.paycommon.lib.coupon.model;

import java.io.Serializable;

public class Promotion implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
