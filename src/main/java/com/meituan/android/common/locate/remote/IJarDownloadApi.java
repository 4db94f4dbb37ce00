package com.meituan.android.common.locate.remote;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.meituan.retrofit2.http.Streaming;

/**
 * Download of the collector module for this app and SDK version.
 */
public interface IJarDownloadApi {

    @Streaming
    @GET("locate/v2/sdk/collector")
    Call<ResponseBody> downloadMegrezJar(@Query("app") String appPackage, @Query("sdkver") String sdkVersion,
                                         @Query("appver") String appVersion);
}
