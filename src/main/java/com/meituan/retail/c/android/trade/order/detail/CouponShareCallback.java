package com.meituan.retail.c.android.trade.order.detail;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.retail.c.android.trade.model.ShareCouponInfo;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.IShareBase;

/** What the share-coupon presenter asks of the page. */
public interface CouponShareCallback {
    /** Shows the coupon entries, or hides them for null or an unshareable coupon. */
    void bindShareCoupon(@Nullable ShareCouponInfo shareCouponInfo);

    void shareImage(@NonNull Bitmap bitmap);

    void shareToWeChat(@NonNull ShareCouponInfo shareCouponInfo);

    void shareToPlatform(@NonNull IShareBase.ShareType platform, @NonNull ShareBaseBean shareBaseBean);
}
