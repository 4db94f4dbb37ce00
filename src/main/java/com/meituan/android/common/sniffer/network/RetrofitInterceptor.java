/*
 * Records request and response bodies for URLs that NetworkProcessor selects while passing the
 * exchange through unchanged in content. For a selected URL the request body is written into a
 * byte array and the request is rebuilt with those bytes, since writing consumes the body. The
 * full response is buffered and decoded, NetworkProcessor gets the URL, status, request bytes and
 * response text, and the caller receives a wrapper response whose body replays the buffered bytes.
 * Other requests simply proceed.
 */
package com.meituan.android.common.sniffer.network;

import android.support.annotation.Nullable;

import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.RequestBodyBuilder;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.List;

import okhttp3.MediaType;

public class RetrofitInterceptor implements Interceptor {
    /**
     * Default charset when the response content type names none.
     */
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    @Override
    public RawResponse intercept(Chain chain) throws IOException {
        RawResponse rawResponse;
        Request request = chain.request();
        // The interceptor's own hash code is passed with the URL to the selection check.
        if (!NetworkProcessor.isNeedUrl(request.url(), hashCode())) {
            rawResponse = chain.proceed(request);
        } else {
            // Stays null when the request has no body, and is recorded as null.
            byte[] requestRaw = null;
            RequestBody requestBody = request.body();
            RawResponse response;
            if (requestBody != null) {
                ByteArrayOutputStream impl = new ByteArrayOutputStream();
                requestBody.writeTo(impl);
                requestRaw = impl.toByteArray();
                impl.close();
                Request.Builder requestBuilder = request.newBuilder();
                // The rebuilt body keeps the original content type so the server sees the same
                // request.
                RequestBody rb = RequestBodyBuilder.build(requestRaw, requestBody.contentType());
                requestBuilder.body(rb);
                response = chain.proceed(requestBuilder.build());

            } else {
                response = chain.proceed(request);
            }

            // The whole response body is read into memory here. Those bytes are then the only
            // copy, so the response is given a new body that serves them unchanged; the recorded
            // text is decoded with the charset of the content type, UTF-8 by default.
            final ResponseBody previousBody = response.body();
            final byte[] responseBytes = previousBody.bytes();
            final MediaType mediaType = previousBody.contentType() != null ? MediaType.parse(previousBody.contentType()) : null;
            final String responseRaw = new String(responseBytes, mediaType != null ? mediaType.charset(UTF_8) : UTF_8);
            // source returns this one stream each time, so the replayed body can be read through
            // only once.
            final InputStream is = new ByteArrayInputStream(responseBytes);

            ResponseBody responseBody = new ResponseBody() {
                @Override
                public String contentType() {
                    return previousBody.contentType();
                }

                @Override
                public long contentLength() {
                    // Reports the original body's declared length, not the size of the buffered
                    // array.
                    return previousBody.contentLength();
                }

                @Override
                public InputStream source() {
                    return is;
                }

                @Override
                public void close() {
                    // Closing goes to the original body; the in-memory stream needs no release.
                    previousBody.close();
                }
            };
            final RawResponse previousResponse = response;
            NetworkProcessor.addNetworkInfo(request.url(), response.code(), requestRaw, responseRaw);
            // Copies url, code, reason and headers from the real response and swaps in the
            // buffered body.
            rawResponse = new RawResponse() {
                @Override
                public String url() {
                    return previousResponse.url();
                }

                @Override
                public int code() {
                    return previousResponse.code();
                }

                @Override
                public String reason() {
                    return previousResponse.reason();
                }

                @Nullable
                @Override
                public List<Header> headers() {
                    return previousResponse.headers();
                }

                @Override
                public ResponseBody body() {
                    return responseBody;
                }
            };
        }
        return rawResponse;
    }
}
