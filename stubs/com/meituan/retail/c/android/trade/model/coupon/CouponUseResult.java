// Stands in for the trade module's coupon models (c.android.trade.model.coupon, not in the tree):
// the backend's answer to taking a coupon of a goods.
package com.meituan.retail.c.android.trade.model.coupon;

import com.google.gson.annotations.SerializedName;

public class CouponUseResult {
    /** 0: the coupon is the user's now; else why it was not given, in message. */
    @SerializedName("code")
    public int code = -1;
    @SerializedName("message")
    public String message;

    public boolean isSuccess() {
        return code == 0;
    }
}
