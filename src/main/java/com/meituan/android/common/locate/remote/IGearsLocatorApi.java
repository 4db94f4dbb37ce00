package com.meituan.android.common.locate.remote;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.Headers;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;

/**
 * The gears (network) locate service: the request, gzipped and encrypted or plain JSON.
 */
public interface IGearsLocatorApi {

    @Headers({"gzipped: 1", "encryptv: 1"})
    @POST("locate/v2/sdk/loc")
    Call<ResponseBody> sendWithGzipped(@Query("ci") String userId, @Body RequestBody body);

    @Headers({"gzipped: 0"})
    @POST("locate/v2/sdk/loc")
    Call<ResponseBody> sendWithPlain(@Query("ci") String userId, @Body RequestBody body);
}
