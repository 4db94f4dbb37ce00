/*
 * Declares one GET for the home page coupon tip, returned as a UserTip. The argument named mtime
 * is sent under the poiId query key.
 */
package com.meituan.retail.c.android.network.easy.api;

import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.meituan.retail.c.android.model.base.ResponseError;
import com.meituan.retail.c.android.model.user.UserTip;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

public interface ICouponService {

    @GET("api/c/homepage/coupon/v3/tip")
    Observable<ResponseEntity<UserTip, ResponseError>> getNewGuestPopup(@Query("poiId") long mtime);
}
