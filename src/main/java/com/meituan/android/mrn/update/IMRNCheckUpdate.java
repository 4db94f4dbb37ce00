/*
 * Retrofit-style declaration of the update-check call: a POST with ci as a query parameter, extra
 * query pairs from locInfoMap and the request object as the body. The parsed response is returned
 * as an RxJava Observable.
 */
package com.meituan.android.mrn.update;

import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import java.util.Map;

public interface IMRNCheckUpdate {
    @POST("appupdate/mrn/checkUpdateV3")
    rx.Observable<MRNCheckUpdateResponse> checkUpdate(
            @Query("ci") long ci,
            @QueryMap Map<String, String> locInfoMap,
            @Body MRNCheckUpdateRequest request);
}
