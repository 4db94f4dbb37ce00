package com.meituan.retail.c.android.network.api;

import com.meituan.retail.c.android.model.base.ApiResponse;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.wxpay.NoSecretPayGuide;
import com.meituan.retail.c.android.model.wxpay.NoSecretPayOpenStatus;
import com.sankuai.meituan.retrofit2.http.Headers;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.c_2;

/**
 * 微信支付 api
 */
public interface IWxPayService {

    /**
     * 我的页面是否显示微信免密开通引导
     */
    @Headers("Content-Type: application/json")
    @POST("api/c/malluser/personal/isShowNoSecretPayGuideByMyHome")
    c_2<ApiResponse<NoSecretPayGuide, BaseResponse>> isShowNoSecretPayGuideByMyHome();

    /**
     * 我的页面明确“不开通”微信免密支付的处理
     */
    @POST("api/c/malluser/personal/noOpenNoSecretPay")
    c_2<ApiResponse<Object, BaseResponse>> noOpenNoSecretPay();

    /**
     * 支付成功页面是否显示微信免密开通引导
     */
    @POST("api/c/malluser/personal/isShowNoSecretPayGuideByPaySuccess")
    c_2<ApiResponse<NoSecretPayGuide, BaseResponse>> isShowNoSecretPayGuideByPaySuccess(@Query("orderId") long orderId);

    /**
     * 判断是否开通微信免密支付
     */
    @POST("api/c/malluser/personal/isOpenWXNoSecretPay")
    c_2<ApiResponse<NoSecretPayOpenStatus, BaseResponse>> isOpenWXNoSecretPay(@Query("orderId") long orderId);
}
