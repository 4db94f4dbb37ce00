// Stand-in for the maker's Retrofit fork (com.sankuai.meituan.retrofit2): a small working replacement over OkHttp and Gson.
package com.sankuai.meituan.retrofit2.callfactory.urlconnection;

import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Runs raw calls on java.net.HttpURLConnection. */
public final class UrlConnectionCallFactory implements RawCall.Factory {
    private final int connectTimeoutMillis;
    private final int readTimeoutMillis;

    private UrlConnectionCallFactory(int connectTimeoutMillis, int readTimeoutMillis) {
        this.connectTimeoutMillis = connectTimeoutMillis;
        this.readTimeoutMillis = readTimeoutMillis;
    }

    /** 15 second connect and read timeouts. */
    public static UrlConnectionCallFactory create() {
        return create(15000, 15000);
    }

    /** Timeouts in milliseconds. */
    public static UrlConnectionCallFactory create(int connectTimeoutMillis, int readTimeoutMillis) {
        return new UrlConnectionCallFactory(connectTimeoutMillis, readTimeoutMillis);
    }

    @Override
    public RawCall get(final Request request) {
        return new RawCall() {
            private volatile HttpURLConnection connection;
            private volatile boolean canceled;

            @Override
            public Request request() {
                return request;
            }

            @Override
            public RawResponse execute() throws IOException {
                final HttpURLConnection c = (HttpURLConnection) new URL(request.url()).openConnection();
                connection = c;
                if (canceled) throw new IOException("Canceled");
                c.setConnectTimeout(connectTimeoutMillis);
                c.setReadTimeout(readTimeoutMillis);
                c.setInstanceFollowRedirects(true);
                c.setRequestMethod(request.method());
                for (Header h : request.headers()) c.addRequestProperty(h.getName(), h.getValue());
                RequestBody body = request.body();
                if (body != null && !"GET".equals(request.method()) && !"HEAD".equals(request.method())) {
                    if (body.contentType() != null && request.header("Content-Type") == null) {
                        c.setRequestProperty("Content-Type", body.contentType());
                    }
                    long length = body.contentLength();
                    if (length >= 0 && length <= Integer.MAX_VALUE) c.setFixedLengthStreamingMode((int) length);
                    else c.setChunkedStreamingMode(0);
                    c.setDoOutput(true);
                    try (OutputStream out = c.getOutputStream()) {
                        body.writeTo(out);
                    }
                }
                final int code = c.getResponseCode();
                final String reason = c.getResponseMessage();
                final List<Header> headers = new ArrayList<>();
                for (Map.Entry<String, List<String>> e : c.getHeaderFields().entrySet()) {
                    if (e.getKey() == null) continue; // status line
                    for (String v : e.getValue()) headers.add(new Header(e.getKey(), v));
                }
                InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
                final InputStream stream = in != null ? in : new ByteArrayInputStream(new byte[0]);
                final ResponseBody responseBody = new ResponseBody() {
                    @Override
                    public String contentType() {
                        return c.getContentType();
                    }

                    @Override
                    public long contentLength() {
                        return c.getContentLength();
                    }

                    @Override
                    public InputStream source() {
                        return stream;
                    }

                    @Override
                    public void close() {
                        try {
                            stream.close();
                        } catch (IOException ignored) {
                        }
                        c.disconnect();
                    }
                };
                return new RawResponse() {
                    @Override
                    public String url() {
                        return c.getURL().toString();
                    }

                    @Override
                    public int code() {
                        return code;
                    }

                    @Override
                    public String reason() {
                        return reason;
                    }

                    @Override
                    public List<Header> headers() {
                        return Collections.unmodifiableList(headers);
                    }

                    @Override
                    public ResponseBody body() {
                        return responseBody;
                    }
                };
            }

            @Override
            public void cancel() {
                canceled = true;
                HttpURLConnection c = connection;
                if (c != null) c.disconnect();
            }
        };
    }
}
