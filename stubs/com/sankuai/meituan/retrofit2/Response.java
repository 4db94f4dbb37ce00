// Stand-in for the maker's Retrofit fork (com.sankuai.meituan.retrofit2): a small working replacement over OkHttp and Gson.
package com.sankuai.meituan.retrofit2;

import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.util.List;

/** A converted HTTP response: the body for 2xx codes, otherwise the buffered error body. */
public final class Response<T> {
    private final RawResponse raw;
    private final T body;
    private final ResponseBody errorBody;

    private Response(RawResponse raw, T body, ResponseBody errorBody) {
        this.raw = raw;
        this.body = body;
        this.errorBody = errorBody;
    }

    public static <T> Response<T> success(T body, RawResponse raw) {
        return new Response<>(raw, body, null);
    }

    public static <T> Response<T> error(ResponseBody errorBody, RawResponse raw) {
        return new Response<>(raw, null, errorBody);
    }

    public RawResponse raw() {
        return raw;
    }

    /** The URL of the final request. */
    public String url() {
        return raw.url();
    }

    public int code() {
        return raw.code();
    }

    public String message() {
        return raw.reason();
    }

    public List<Header> headers() {
        return raw.headers();
    }

    public boolean isSuccessful() {
        int code = raw.code();
        return code >= 200 && code < 300;
    }

    public T body() {
        return body;
    }

    public ResponseBody errorBody() {
        return errorBody;
    }
}
