/*
 * Contract for listeners told the outcome of a coupon request: one method receives the coupon, the
 * other the failed network result.
 */
package com.meituan.retail.android.mrn.mine;

import com.meituan.retail.c.android.model.base.ResponseError;
import com.meituan.retail.c.android.model.coupon.UserCoupon;
import com.meituan.retail.android.network.NetworkResult;

public interface CouponCallback {
    void onCouponReceived(UserCoupon userCoupon);

    void onCouponFailed(NetworkResult<ResponseError> error);
}
