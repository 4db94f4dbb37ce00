package com.meituan.retail.c.android.network.api;

import com.meituan.retail.c.android.model.base.ApiResponse;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.refund.RefundApplyPreInfo;
import com.meituan.retail.c.android.model.refund.RefundApplyRequest;
import com.meituan.retail.c.android.model.refund.RefundApplyResult;
import com.meituan.retail.c.android.model.refund.RefundGoodsList;
import com.meituan.retail.c.android.model.refund.SelectedRefundGoodsListInfo;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Headers;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.c_2;

/**
 * refund api
 */
public interface IRefundService {

    /**
     * 查询待退货商品列表
     */
    @GET("api/c/mallorder/refund/items")
    c_2<ApiResponse<RefundGoodsList, BaseResponse>> getRefundGoodsListInfo(@Query("orderId") long orderId);

    /**
     * 选择退货商品列表
     */
    @Headers("Content-Type: application/json")
    @POST("api/c/mallorder/refund/getRefundPrice")
    c_2<ApiResponse<RefundApplyPreInfo, BaseResponse>> getRefundApplyPreInfo(@Body SelectedRefundGoodsListInfo selectedRefundGoodsListInfo);

    /**
     * 提交退款
     */
    @Headers("Content-Type: application/json")
    @POST("api/c/mallorder/refund/apply")
    c_2<ApiResponse<RefundApplyResult, BaseResponse>> submitRefundApply(@Body RefundApplyRequest refundApplyRequest);

}
