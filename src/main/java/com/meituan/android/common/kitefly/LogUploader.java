/*
 * Gzips a text payload and posts it through a Retrofit service built against BASEURL, retrying
 * with waits, and reports whether the upload was accepted and how many compressed bytes it sent.
 * triggerNetOpt drives the whole flow. It compresses the content and creates the service through
 * obtainService on first use, then caches it. It then loops over cloned calls, taking its attempt
 * budget from obtainRetryTimes and pausing through sleepForNext before each retry or return. In
 * mock mode the service's interceptor sends every request to a mock host over http and adds
 * headers describing the original target. triggerNetOpt blocks the calling thread, including
 * sleeps of up to 50 seconds.
 */
package com.meituan.android.common.kitefly;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.kitefly.utils.Logw;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.uuid.UnionIdProvider;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.HttpUrl;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.RequestBodyBuilder;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.callfactory.urlconnection.UrlConnectionCallFactory;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.zip.GZIPOutputStream;

public class LogUploader {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Base URL for the service; in mock mode the interceptor replaces its scheme and host and
     * keeps only the path and query.
     */
    private static final String BASEURL = "https://report.example/";

    /**
     * Read only by the interceptor, to look up the union id in mock mode.
     */
    private Context mContext;

    /**
     * Optional call factory; when null, obtainService falls back to a URL-connection factory.
     */
    private RawCall.Factory mFactory;

    /**
     * Built on the first triggerNetOpt call and reused after that.
     */
    private LogUploadService mRetrofitService;

    public LogUploader(Context context, RawCall.Factory factory) {

        // When PatchProxy.isSupport reports a dispatch, the call goes through accessDispatch
        // instead and the fields below are not assigned here.
        if (PatchProxy.isSupport(new Object[]{context, factory}, this, changeQuickRedirect, false, "0d0c4dc6100f0e110dab85414c9df7ab", 4611686018427387904L, new Class[]{Context.class, RawCall.Factory.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, factory}, this, changeQuickRedirect, false, "0d0c4dc6100f0e110dab85414c9df7ab", new Class[]{Context.class, RawCall.Factory.class}, Void.TYPE);
            return;
        }

        mContext = context;
        mFactory = factory;

    }

    /**
     * Each call builds a new service with Gson conversion and the mock-redirect interceptor, so
     * triggerNetOpt keeps the result in mRetrofitService.
     */
    private LogUploadService obtainService() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a286de887f2804c5e080063e8e27342a", 4611686018427387904L, new Class[0], LogUploadService.class)) {
            return (LogUploadService) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a286de887f2804c5e080063e8e27342a", new Class[0], LogUploadService.class);
        }

        RawCall.Factory factory = null;
        if (mFactory == null) {
            factory = UrlConnectionCallFactory.create();
        } else {
            factory = mFactory;
        }
        return new Retrofit.Builder().baseUrl(BASEURL).callFactory(factory)
                .addConverterFactory(GsonConverterFactory.create()).addInterceptor(new Interceptor() {

            public static ChangeQuickRedirect changeQuickRedirect;

            // Rewrites the request only when KiteFly.isMock is set; otherwise the request passes
            // through unchanged.
            @Override
            public RawResponse intercept(Chain chain) throws IOException {

                if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, false, "32660017fb07c01b454d617a120686a5", 4611686018427387904L, new Class[]{Chain.class}, RawResponse.class)) {
                    return (RawResponse) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, false, "32660017fb07c01b454d617a120686a5", new Class[]{Chain.class}, RawResponse.class);
                }

                Request request = null;
                try {
                    request = chain.request();
                    if (KiteFly.isMock) {
                        String url = request.url();

                        // Parsing with URI gives the raw, still-encoded path and query, which are
                        // copied into the new URL as they are.
                        URI mOriUri = new URI(url);
                        //host替换，协议类型强制http
                        HttpUrl.Builder newUrlBuilder = new HttpUrl.Builder().scheme("http").host("appmock.example").encodedPath(mOriUri.getRawPath()).query(mOriUri.getRawQuery());
                        Request.Builder mockRequestBuilder = request.newBuilder().url(newUrlBuilder.build().toString());

                        mockRequestBuilder.addHeader("MKOriginHost", mOriUri.getHost());
                        mockRequestBuilder.addHeader("MKScheme", mOriUri.getScheme());
                        mockRequestBuilder.addHeader("MKTunnelType", "http");
                        mockRequestBuilder.addHeader("MKAppID", "10");

                        // The union id header is left out when the id is null or empty.
                        String unionId = UnionIdProvider.getInstance().getUnionId(mContext);
                        if (!TextUtils.isEmpty(unionId)) {
                            mockRequestBuilder.addHeader("mkunionid", unionId);//添加unionid
                        }
                        request = mockRequestBuilder.build();
                    }
                } catch (Throwable e) {
                }

                // Any failure while building the mock request is swallowed, so the request sent is
                // whatever request held at that point, normally the original.
                return chain.proceed(request);
            }
        }).build().create(LogUploadService.class);
    }

    /**
     * Returns null for empty content, a compression failure, a null call or response, a null body
     * on HTTP 200, or an exception during a call. Otherwise it returns a result whose isResult is
     * true on HTTP 200 and false once retries end, with traffic set to the compressed body length.
     */
    public UploaderResult triggerNetOpt(String content) {

        if (PatchProxy.isSupport(new Object[]{content}, this, changeQuickRedirect, false, "49b851ed6b83dd779a62a1d33b701fde", 4611686018427387904L, new Class[]{String.class}, UploaderResult.class)) {
            return (UploaderResult) PatchProxy.accessDispatch(new Object[]{content}, this, changeQuickRedirect, false, "49b851ed6b83dd779a62a1d33b701fde", new Class[]{String.class}, UploaderResult.class);
        }

        if (TextUtils.isEmpty(content)) {
            return null;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = null;
        byte[] gbyte = null;
        try {
            gzip = new GZIPOutputStream(out);
            gzip.write(content.getBytes("UTF-8"));
            gzip.flush();
            // Closing the gzip stream writes its trailer, so toByteArray must come after it; the
            // finally block repeats the closes for the error path.
            gzip.close();
            out.close();
            gbyte = out.toByteArray();
        } catch (Throwable t) {
            Logw.e("FLY_DEBUG", "LogUploader triggerNetOpt", t);
            return null;
        } finally {
            try {
                out.close();
                if (gzip != null) {
                    gzip.close();
                }
            } catch (IOException e) {
                Logw.e("FLY_DEBUG", "LogUploader triggerNetOpt", e);
            }
        }

        if (gbyte == null) {
            return null;
        }

        RequestBody body = RequestBodyBuilder.build(gbyte, "application/octet-stream");

        // traffic counts compressed bytes, not the length of content.
        long traffic = body.contentLength();

        if (mRetrofitService == null) {
            mRetrofitService = obtainService();
        }
        Call<ReportResponse> realCall = mRetrofitService.postLogData(body);
        if (null == realCall) {
            return null;
        }

        UploaderResult res = null;

        // times is both the remaining budget and the index given to sleepForNext, so the wait
        // changes as it counts down.
        int times = obtainRetryTimes();

        int httpCode = -1;
        int code = -1;
        while (true) {
            try {
                // Each attempt executes a fresh clone, because a call that has run cannot run
                // again; the call returned by postLogData itself is never executed.
                realCall = realCall.clone();
                Response<ReportResponse> response = realCall.execute();
                if (null == response) {
                    break;
                }

                httpCode = response.code();
                Logw.d("FLY_DEBUG", "loguploader url:" + response.url());
                Logw.d("FLY_DEBUG", "loguploader httpCode:" + httpCode);
                Logw.d("FLY_DEBUG", "loguploader message:" + response.message());
                // Only HTTP 200 reads the body's status; other codes leave code at -1.
                if (httpCode == 200) {
                    if (response.body() == null) {
                        break;
                    }
                    ReportResponse result = response.body();
                    code = result.status;

                    Logw.d("FLY_DEBUG", "loguploader statusCode:" + code);
                }
            } catch (Throwable t) {
                // An exception after an HTTP 200 with status 200 returns at once; in every other
                // case it waits before returning null.
                if (httpCode != 200 || code != 200) {
                    sleepForNext(times);
                }
                return null;
            }

            // Any HTTP 200 with a body counts as success; a status other than 200 only adds a wait
            // before returning.
            if (httpCode == 200) {
                if (code != 200) {
                    sleepForNext(times);
                }
                res = new UploaderResult();
                res.isResult = true;
                res.traffic = traffic;
                return res;
            }

            sleepForNext(times);
            // 5xx和413直接失败，其余错误在次数未用完时重试
            if (httpCode < 500 && httpCode != 413 && times - 1 > 0) {
                times--;
                continue;
            }
            res = new UploaderResult();
            res.isResult = false;
            res.traffic = traffic;
            return res;
        }

        // Reached only by a break on a null response or null body; it waits, then returns null.
        sleepForNext(times);
        return res;
    }

    /**
     * Attempt budget, taken from retryTimes, which gives 3.
     */
    private int obtainRetryTimes() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7964602170c16dde5ec1fcdfc69388f4", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7964602170c16dde5ec1fcdfc69388f4", new Class[0], Integer.TYPE);
        }

        return retryTimes();
    }

    /**
     * Maps the remaining count to a wait: 3 gives 500 ms, 2 gives 5 s, 1 gives 50 s, and any other
     * value keeps retryDuration's 60 s.
     */
    private void sleepForNext(int index) {

        if (PatchProxy.isSupport(new Object[]{index}, this, changeQuickRedirect, false, "3b82751856e9fdb4fd8c5ca52dfc5e64", 4611686018427387904L, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{index}, this, changeQuickRedirect, false, "3b82751856e9fdb4fd8c5ca52dfc5e64", new Class[]{int.class}, Void.TYPE);
            return;
        }

        try {

            long duration = retryDuration();
            switch (index) {
                case 1:
                    duration = 50 * 1000;
                    break;
                case 2:
                    duration = 5 * 1000;
                    break;
                case 3:
                    duration = 500;
                    break;
                default:
                    break;
            }

            // An interrupt ends the wait early; its stack trace is printed and the method returns
            // normally.
            Thread.sleep(duration);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private int retryTimes() {
        return 3;
    }

    private long retryDuration() {
        return 60 * 1000;
    }
}
