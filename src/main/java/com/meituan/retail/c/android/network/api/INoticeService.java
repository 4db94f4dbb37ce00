/*
 * Declares per-store notice calls, each filling the {poiId} path segment. getNotice also sends an
 * integer msgOpSource and returns a NoticeMsg. getWeather takes only the store id and leaves its
 * payload as Object. NoticeApi wraps getNotice.
 */
package com.meituan.retail.c.android.network.api;

import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.meituan.retail.c.android.model.base.ResponseError;
import com.meituan.retail.c.android.model.notice.NoticeMsg;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

public interface INoticeService {

    /**
     * 获取公告信息
     */
    @GET("api/c/poi/{poiId}/notice")
    Observable<ResponseEntity<NoticeMsg, ResponseError>> getNotice(@Path("poiId") long poiId,
                                                          @Query("msgOpSource") int msgOpSource);

    /**
     * 天气预警通知
     */
    @GET("api/c/poi/{poiId}/weatherHint")
    Observable<ResponseEntity<Object, ResponseError>> getWeather(@Path("poiId") long poiId);
}
