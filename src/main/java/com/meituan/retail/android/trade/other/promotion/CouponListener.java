/*
 * Callback pair through which PromotionCouponManager hands each registered listener either the
 * fetched coupon or the failed network result.
 */
package com.meituan.retail.android.trade.other.promotion;

import com.meituan.retail.c.android.model.base.ResponseError;
import com.meituan.retail.c.android.model.coupon.UserCoupon;
import com.meituan.retail.android.network.NetworkResult;

public interface CouponListener {

    void onCouponReceived(UserCoupon coupon);

    void onCouponFailed(NetworkResult<ResponseError> throwable);

}
