package com.meituan.retail.c.android.trade.net;

import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.meituan.retail.c.android.model.base.ResponseError;
import com.meituan.retail.c.android.trade.model.questionnaire.Questionnaire;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

/**
 * 问卷相关Service
 */
public interface ICommentsService {

    /**
     * 查询问卷信息
     *
     * @param orderId 订单信息
     * @param activeOpen 活动是否开启
     * @return 问卷信息
     */
    @GET("api/c/mallorder/{orderId}/satisfied/content")
    Observable<ResponseEntity<Object, ResponseError>> getQuestion(@Path("orderId") long orderId,
                                                         @Query("activeOpen") boolean activeOpen);

    /**
     * 提交问卷
     *
     * @param orderId      订单信息
     * @param questionnaire 问卷信息
     */
    @POST("api/c/mallorder/{orderId}/satisfied/submit")
    Observable<ResponseEntity<Object, ResponseError>> commitQuestion(@Path("orderId") long orderId,
                                                            @Body Questionnaire questionnaire);
}
