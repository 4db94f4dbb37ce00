package com.meituan.retail.c.android.trade.other.coupon.goodsdetailcoupon;

import android.support.annotation.NonNull;

import com.meituan.retail.c.android.model.coupon.UserCouponItem;
import com.meituan.retail.c.android.network.NetworkError;
import com.meituan.retail.c.android.trade.model.coupon.CouponUseResult;

import java.util.List;

/** What the goods coupon page shows as its presenter loads and takes coupons. */
public interface CouponView {
    /** The list is being loaded. */
    void showLoading();

    /** A coupon is being taken: the list stays, with the progress over it. */
    void showContent();

    void showCoupons(@NonNull List<UserCouponItem> coupons);

    /** The list could not be loaded. */
    void onRequestFailed(@NonNull NetworkError error);

    /** Taking a coupon failed on the way. */
    void showError(@NonNull NetworkError error);

    /** The backend refused to give the coupon at index. */
    void showItemError(@NonNull CouponUseResult item, int index);

    /** A coupon the user holds: where to use it. */
    void openCouponLink(@NonNull UserCouponItem item);
}
