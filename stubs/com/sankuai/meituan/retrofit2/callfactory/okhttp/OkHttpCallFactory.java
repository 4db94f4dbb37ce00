// Stand-in for the maker's Retrofit fork (com.sankuai.meituan.retrofit2): a small working replacement over OkHttp and Gson.
package com.sankuai.meituan.retrofit2.callfactory.okhttp;

import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okio.BufferedSink;

/** Runs raw calls on an OkHttp 2.x client. */
public final class OkHttpCallFactory implements RawCall.Factory {
    private final OkHttpClient client;

    private OkHttpCallFactory(OkHttpClient client) {
        this.client = client;
    }

    public static OkHttpCallFactory create(OkHttpClient client) {
        if (client == null) throw new NullPointerException("client == null");
        return new OkHttpCallFactory(client);
    }

    @Override
    public RawCall get(final Request request) {
        return new RawCall() {
            private volatile com.squareup.okhttp.Call call;
            private volatile boolean canceled;

            @Override
            public Request request() {
                return request;
            }

            @Override
            public RawResponse execute() throws IOException {
                com.squareup.okhttp.Call c = client.newCall(toOkRequest(request));
                call = c;
                if (canceled) c.cancel();
                return toRawResponse(c.execute());
            }

            @Override
            public void cancel() {
                canceled = true;
                com.squareup.okhttp.Call c = call;
                if (c != null) c.cancel();
            }
        };
    }

    private static com.squareup.okhttp.Request toOkRequest(Request request) {
        com.squareup.okhttp.Request.Builder b = new com.squareup.okhttp.Request.Builder().url(request.url());
        for (Header h : request.headers()) b.addHeader(h.getName(), h.getValue() == null ? "" : h.getValue());
        String method = request.method();
        final com.sankuai.meituan.retrofit2.RequestBody body = request.body();
        com.squareup.okhttp.RequestBody okBody = null;
        if (!"GET".equals(method) && !"HEAD".equals(method)) {
            String type = body != null && body.contentType() != null ? body.contentType() : request.header("Content-Type");
            final MediaType mediaType = type == null ? null : MediaType.parse(type);
            if (body != null) {
                okBody = new com.squareup.okhttp.RequestBody() {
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
                okBody = com.squareup.okhttp.RequestBody.create(mediaType, new byte[0]);
            }
        }
        return b.method(method, okBody).build();
    }

    private static RawResponse toRawResponse(final com.squareup.okhttp.Response response) {
        final List<Header> headers = new ArrayList<>();
        for (int i = 0, n = response.headers().size(); i < n; i++) {
            headers.add(new Header(response.headers().name(i), response.headers().value(i)));
        }
        final com.squareup.okhttp.ResponseBody okBody = response.body();
        final ResponseBody body = okBody == null ? null : new ResponseBody() {
            private InputStream stream;

            @Override
            public String contentType() {
                MediaType type = okBody.contentType();
                return type == null ? null : type.toString();
            }

            @Override
            public long contentLength() {
                try {
                    return okBody.contentLength();
                } catch (IOException e) {
                    return -1;
                }
            }

            @Override
            public synchronized InputStream source() {
                if (stream == null) {
                    try {
                        stream = okBody.byteStream();
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                }
                return stream;
            }

            @Override
            public void close() {
                try {
                    okBody.close();
                } catch (IOException ignored) {
                }
            }
        };
        return new RawResponse() {
            @Override
            public String url() {
                return response.request().urlString();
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
