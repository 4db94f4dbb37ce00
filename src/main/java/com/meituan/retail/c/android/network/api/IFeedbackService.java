/*
 * Declares two GET calls for suggestion feedback. One takes no arguments and fetches the switch
 * strategy. The other sends a page scene id as the pageId query parameter. Both leave the payload
 * as Object, so callers must convert it themselves.
 */
package com.meituan.retail.c.android.network.api;

import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.meituan.retail.c.android.model.base.ResponseError;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

public interface IFeedbackService {

    /**
     * 获取建议反馈的开关策略
     */
    @GET("api/c/malluser/suggestionFeedback/getStrategy")
    Observable<ResponseEntity<Object, ResponseError>> getStrategy();

    /**
     * 根据展示页场景id查询展示的问题
     *
     * @param pageId 当前所在的展示页场景ID
     */
    @GET("api/c/malluser/suggestionFeedback/getQuestion")
    Observable<ResponseEntity<Object, ResponseError>> getQuestion(@Query("pageId") int pageId);

}
