// Stand-in for the maker's Retrofit fork (com.sankuai.meituan.retrofit2): a small working replacement over OkHttp and Gson.
package com.sankuai.meituan.retrofit2.callfactory.okhttp3;

import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okio.BufferedSink;

/** Runs raw calls on OkHttp 3; also the default transport of Retrofit and of the nvnetwork-backed factories. */
public final class OkHttp3CallFactory implements RawCall.Factory {
    private static OkHttpClient defaultClient;
    private final OkHttpClient client;

    private OkHttp3CallFactory(OkHttpClient client) {
        this.client = client;
    }

    /** Uses one process-wide default client, so connections are pooled. */
    public static synchronized OkHttp3CallFactory create() {
        if (defaultClient == null) defaultClient = new OkHttpClient();
        return new OkHttp3CallFactory(defaultClient);
    }

    public static OkHttp3CallFactory create(OkHttpClient client) {
        if (client == null) throw new NullPointerException("client == null");
        return new OkHttp3CallFactory(client);
    }

    @Override
    public RawCall get(final Request request) {
        return new RawCall() {
            private volatile okhttp3.Call call;
            private volatile boolean canceled;

            @Override
            public Request request() {
                return request;
            }

            @Override
            public RawResponse execute() throws IOException {
                okhttp3.Call c = client.newCall(toOkRequest(request));
                call = c;
                if (canceled) c.cancel();
                return toRawResponse(c.execute());
            }

            @Override
            public void cancel() {
                canceled = true;
                okhttp3.Call c = call;
                if (c != null) c.cancel();
            }
        };
    }

    static okhttp3.Request toOkRequest(Request request) {
        okhttp3.Request.Builder b = new okhttp3.Request.Builder().url(request.url());
        for (Header h : request.headers()) b.addHeader(h.getName(), h.getValue() == null ? "" : h.getValue());
        String method = request.method();
        boolean noBody = "GET".equals(method) || "HEAD".equals(method);
        final com.sankuai.meituan.retrofit2.RequestBody body = request.body();
        okhttp3.RequestBody okBody = null;
        if (!noBody) {
            String type = body != null && body.contentType() != null ? body.contentType() : request.header("Content-Type");
            final MediaType mediaType = type == null ? null : MediaType.parse(type);
            if (body != null) {
                okBody = new okhttp3.RequestBody() {
                    @Override
                    public MediaType contentType() {
                        return mediaType;
                    }

                    @Override
                    public long contentLength() {
                        return body.contentLength();
                    }

                    @Override
                    public void writeTo(BufferedSink sink) throws IOException {
                        body.writeTo(sink.outputStream());
                    }
                };
            } else if ("POST".equals(method) || "PUT".equals(method) || "PATCH".equals(method)) {
                okBody = okhttp3.RequestBody.create(mediaType, new byte[0]);
            }
        }
        return b.method(method, okBody).build();
    }

    static RawResponse toRawResponse(final okhttp3.Response response) {
        final List<Header> headers = new ArrayList<>();
        for (int i = 0, n = response.headers().size(); i < n; i++) {
            headers.add(new Header(response.headers().name(i), response.headers().value(i)));
        }
        final okhttp3.ResponseBody okBody = response.body();
        final ResponseBody body = okBody == null ? null : new ResponseBody() {
            @Override
            public String contentType() {
                MediaType type = okBody.contentType();
                return type == null ? null : type.toString();
            }

            @Override
            public long contentLength() {
                return okBody.contentLength();
            }

            @Override
            public InputStream source() {
                return okBody.byteStream();
            }

            @Override
            public void close() {
                okBody.close();
            }
        };
        return new RawResponse() {
            @Override
            public String url() {
                return response.request().url().toString();
            }

            @Override
            public int code() {
                return response.code();
            }

            @Override
            public String reason() {
                return response.message();
            }

            @Override
            public List<Header> headers() {
                return headers;
            }

            @Override
            public ResponseBody body() {
                return body;
            }
        };
    }
}
