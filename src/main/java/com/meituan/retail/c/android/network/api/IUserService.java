package com.meituan.retail.c.android.network.api;

import com.meituan.retail.c.android.model.base.ApiResponse;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.mine.TenantInfo;
import com.meituan.retail.c.android.model.user.OftenBuyList;
import com.meituan.retail.c.android.model.user.UserOrderInfo;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.c_2;

/**
 * 用户 api
 */
public interface IUserService {

    /**
     * 获取个人页面订单信息
     */
    @GET("api/c/mallorder/myOrderInfo")
    c_2<ApiResponse<UserOrderInfo, BaseResponse>> getUserOrder();

    /**
     * 获取最近购买的商品列表
     */
    @GET("api/c/poi/personal/oftenBuy")
    c_2<ApiResponse<OftenBuyList, BaseResponse>> getOftenBuy(@Query("limit") int limit);

    /**
     * 租户信息
     */
    @GET("api/c/poi/{poiId}/tenant")
    c_2<ApiResponse<TenantInfo, BaseResponse>> getTenant(@Path("poiId") long poiId);
}
