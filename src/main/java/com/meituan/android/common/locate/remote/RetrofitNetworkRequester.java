package com.meituan.android.common.locate.remote;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.RequestBodyBuilder;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.Headers;
import com.sankuai.meituan.retrofit2.http.POST;

/**
 * Sends the SDK's reports through the SDK's Retrofit (MtRetrofitFactory); null when that can't be
 * built.
 */
public class RetrofitNetworkRequester {
    private static volatile RetrofitNetworkRequester sInstance;
    private final ErrorApi errorApi;

    interface ErrorApi {
        @Headers({"gzipped: 1"})
        @POST("locate/v2/sdk/error")
        Call<ResponseBody> postError(@Body RequestBody body);
    }

    private RetrofitNetworkRequester(Retrofit retrofit) {
        errorApi = retrofit.create(ErrorApi.class);
    }

    public static RetrofitNetworkRequester getInstance() {
        if (sInstance == null) {
            synchronized (RetrofitNetworkRequester.class) {
                if (sInstance == null) {
                    Retrofit retrofit = MtRetrofitFactory.getMtLocateHttpsRetrofit();
                    if (retrofit == null) {
                        return null;
                    }
                    sInstance = new RetrofitNetworkRequester(retrofit);
                }
            }
        }
        return sInstance;
    }

    /** Posts a gzipped error report; true on a 2xx answer. */
    public boolean postError(byte[] gzipped) throws Exception {
        Response<ResponseBody> response = errorApi.postError(RequestBodyBuilder.build(gzipped, "application/octet-stream")).execute();
        return response != null && response.isSuccessful();
    }
}
