package com.meituan.retail.c.android.trade.other.promotion;

import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.coupon.UserCoupon;
import com.meituan.retail.c.android.network.ApiError;

/**
 * Hears the outcome of the coupon request made after login.
 */
public interface CouponListener {

    void onCouponReceived(UserCoupon coupon);

    void onCouponError(ApiError<BaseResponse> error);
}
