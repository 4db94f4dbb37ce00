package com.meituan.retail.c.android.trade.net;

import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.meituan.retail.c.android.model.base.ResponseError;
import com.meituan.retail.c.android.model.coupon.UserCoupon;
import com.meituan.retail.commerce.android.trade.model.PopupInfo;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

/**
 * 优惠券相关接口
 */
public interface ICouponService {

    /**
     * 领取优惠券
     *
     * @param type 获取类型
     * @param orderId 订单ID
     * @param poiId 店铺ID
     * @return 获取结果
     */
    @POST("api/c/activity/coupon/v2/take")
    Observable<ResponseEntity<UserCoupon, ResponseError>> getReceiveCoupon(@Query("type") int type,
                                                                  @Query("orderId") long orderId,
                                                                  @Query("poiId") long poiId);

    /**
     * 兑换优惠券
     *
     * @param secret 卡密
     * @return 获取结果
     */
    @POST("api/c/activity/coupon/v3/redeem")
    Observable<ResponseEntity<UserCoupon, ResponseError>> getRedeemCoupon(@Query("code") String secret);

    /**
     * 查询弹窗列表
     *
     * @param poiId      门店ID
     * @param delivery   弹窗类型
     */
    @GET("api/c/homepage/popup/list")
    Observable<ResponseEntity<PopupInfo, ResponseError>> getPopupList(@Query("poiId") long poiId,
                                                             @Query("popupType") int delivery);
}
