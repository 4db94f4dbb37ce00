// Stand-in for one promotion reward (com.meituan.android.paycommon.lib.coupon.model): its name and amount.
package com.meituan.android.paycommon.lib.coupon.model;

import java.io.Serializable;

public class PromotionRewardDetail implements Serializable {
    private static final long serialVersionUID = 1L;
    private String tips;
    private String value;

    public String getTips() { return tips; }
    public String getValue() { return value; }
}
