/*
 * Two hooks for an OkHttp request's outcome, each returning a boolean: one for a received
 * Response, one for a failed Call.
 */
package com.meituan.android.common.dfingerprint.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public interface ResponseCallback {

    /**
     * 请求处理，解析返回
     */
    boolean onResponse(Response response);

    /**
     * 请求处理失败
     */
    boolean onFailure(Call call, IOException e);
}
