package com.sankuai.meituan.retrofit2.callfactory.nvnetwork;

import com.dianping.nvnetwork.NVDefaultNetworkService;
import com.dianping.nvnetwork.Response;
import com.dianping.nvnetwork.NVResponse;
import com.dianping.nvnetwork.NVInterceptor;
import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.callfactory.urlconnection.UrlConnectionCallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Raw calls over the nvnetwork service: each request runs through the service's interceptors,
 * then goes to its URL over plain HTTP; the answer comes back as a {@link RetrofitResponseWrapper}.
 */
public final class NVNetworkCallFactory implements RawCall.Factory {
    private final RawCall.Factory http = UrlConnectionCallFactory.create();
    private final NVDefaultNetworkService nvNetworkService;

    private NVNetworkCallFactory(NVDefaultNetworkService nvNetworkService) {
        this.nvNetworkService = nvNetworkService;
    }

    public static NVNetworkCallFactory create(NVDefaultNetworkService nvNetworkService) {
        return new NVNetworkCallFactory(nvNetworkService);
    }

    @Override
    public RawCall get(final Request request) {
        return new RawCall() {
            private volatile RawCall current;
            private volatile boolean canceled;

            @Override
            public Request request() {
                return request;
            }

            @Override
            public RawResponse execute() throws IOException {
                HashMap<String, String> headers = new HashMap<>();
                for (Header h : request.headers()) {
                    headers.put(h.getName(), h.getValue());
                }
                byte[] body = null;
                RequestBody requestBody = request.body();
                if (requestBody != null) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    requestBody.writeTo(out);
                    body = out.toByteArray();
                    if (requestBody.contentType() != null && HttpHeaders.getHeader(headers, "Content-Type") == null) {
                        headers.put("Content-Type", requestBody.contentType());
                    }
                }
                com.dianping.nvnetwork.Request nvRequest = new com.dianping.nvnetwork.Request(request.url(), request.method(), headers, body);
                try {
                    NVResponse answer = proceed(0, nvRequest).toBlocking().single();
                    return new RetrofitResponseWrapper(new Response(answer), nvRequest);
                } catch (RuntimeException e) {
                    if (e.getCause() instanceof IOException) {
                        throw (IOException) e.getCause();
                    }
                    throw e;
                }
            }

            private Observable<NVResponse> proceed(final int index, final com.dianping.nvnetwork.Request nvRequest) {
                List<NVInterceptor> interceptors = nvNetworkService == null ? java.util.Collections.<NVInterceptor>emptyList() : nvNetworkService.getInterceptors();
                if (index < interceptors.size()) {
                    return interceptors.get(index).intercept(new NVInterceptor.a() {
                        @Override
                        public com.dianping.nvnetwork.Request a() {
                            return nvRequest;
                        }

                        @Override
                        public Observable<NVResponse> a(com.dianping.nvnetwork.Request next) {
                            return proceed(index + 1, next);
                        }
                    });
                }
                return Observable.fromCallable(new Callable<NVResponse>() {
                    @Override
                    public NVResponse call() throws Exception {
                        return send(nvRequest);
                    }
                });
            }

            private NVResponse send(com.dianping.nvnetwork.Request nvRequest) throws IOException {
                if (canceled) {
                    throw new IOException("Canceled");
                }
                Request.Builder builder = new Request.Builder().url(nvRequest.url()).method(nvRequest.getMethod());
                for (java.util.Map.Entry<String, String> e : nvRequest.g().entrySet()) {
                    builder.addHeader(e.getKey(), e.getValue());
                }
                final byte[] bytes = nvRequest.getBody();
                if (bytes != null) {
                    final String type = HttpHeaders.getHeader(new HashMap<>(nvRequest.g()), "Content-Type");
                    builder.body(new RequestBody() {
                        @Override
                        public String contentType() {
                            return type;
                        }

                        @Override
                        public long contentLength() {
                            return bytes.length;
                        }

                        @Override
                        public void writeTo(java.io.OutputStream out) throws IOException {
                            out.write(bytes);
                        }
                    });
                }
                current = http.get(builder.build());
                RawResponse raw = current.execute();
                HashMap<String, String> headers = new HashMap<>();
                if (raw.headers() != null) {
                    for (Header h : raw.headers()) {
                        headers.put(h.getName(), h.getValue());
                    }
                }
                byte[] data = raw.body().bytes();
                return new NVResponse(raw.code(), raw.code() >= 200 && raw.code() < 300, data, headers);
            }

            @Override
            public void cancel() {
                canceled = true;
                RawCall c = current;
                if (c != null) {
                    c.cancel();
                }
            }
        };
    }
}
