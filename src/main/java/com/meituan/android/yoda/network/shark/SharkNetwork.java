/*
 * Carries out a verification flow's network calls (page data, captcha images, info, verify and
 * commit steps) over an NVNetworkService that init builds once for each instance. Each request
 * method builds a URL, mostly the PluginConfig base URL plus a path. It wraps any parameters into
 * a UTF-8 form POST or a GET through RequestDecorator and sends it with service.exec. Replies go
 * to a ResultCallback or ActionCallback: JSON bodies are parsed by parseJson into YodaResult, and
 * image bodies are decoded into bitmapEntity. init must run before any request method, because
 * they all use the service field that initService sets.
 */
package com.meituan.android.yoda.network.shark;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dianping.nvnetwork.NVDefaultNetworkService;
import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.NVNetworkService;
import com.dianping.nvnetwork.NVResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.interfaces.ActionCallback;
import com.meituan.android.yoda.interfaces.ResultCallback;
import com.meituan.android.yoda.model.YodaModelHelper;
import com.meituan.android.yoda.model.interceptor.RequestInterceptor;
import com.meituan.android.yoda.network.NetworkManager;
import com.meituan.android.yoda.network.RequestDecorator;
import com.meituan.android.yoda.plugins.PluginConfig;
import com.meituan.android.yoda.util.DimenUtils;
import com.meituan.android.yoda.util.LogUtil;
import com.meituan.android.yoda.util.NetworkMonitor;
import com.meituan.metrics.traffic.reflection.e;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.HashMap;

public final class SharkNetwork extends NetworkManager {

    /**
     * Passed to PatchProxy.isSupport at the top of most methods here, including those of the
     * anonymous classes. Whenever that returns true, the method hands its arguments to
     * PatchProxy.accessDispatch, returns that result, and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Every LogUtil.log call in this class uses this tag, including those in the debug interceptor
     * and the subscribers.
     */
    private static final String TAG = "a";
    /**
     * Holds the application context, not the one passed to init. Being volatile, a value written
     * by init on one thread is seen by requests on other threads.
     */
    private volatile Context context;
    /**
     * Stays null until initService finishes. Every request method calls service.exec directly, so
     * a request made on an instance that has not been through init throws NullPointerException.
     */
    private volatile NVNetworkService service;

    @Override
    public NetworkManager initialize(Context context) {
        // Delegates to init and returns the same instance, typed as NetworkManager.
        return init(context);
    }

    public static SharkNetwork getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ad88dc275dd734d7d7fec1939a29d23e", 4611686018427387904L)) {
            return (SharkNetwork) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ad88dc275dd734d7d7fec1939a29d23e");
        }
        // Unless the call is dispatched, each call returns a new instance with no context or
        // service. Each caller must run init on the instance it gets, and no state is shared
        // between instances.
        return new SharkNetwork();
    }

    public SharkNetwork init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "c744105c61884a1e1cbedad1b5270564", 4611686018427387904L)) {
            return (SharkNetwork) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "c744105c61884a1e1cbedad1b5270564");
        }
        // Rebuilds only while either field is still null. Once both are set, later init calls keep
        // the first context and service and ignore the context passed in. A null context throws at
        // getApplicationContext.
        if (this.context == null || service == null) {
            // Has to be set before initService, because the builder there is constructed from
            // this.context.
            this.context = context.getApplicationContext();
            initService();
        }
        return this;
    }

    private void initService() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "60beb1b9bd1f1baceacc00eb153f4982", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "60beb1b9bd1f1baceacc00eb153f4982");
            return;
        }
        //初始化网络库
        NVDefaultNetworkService.a builder = new NVDefaultNetworkService.a(context);
        //添加新的traffic hook
        e.a(builder);
        // Adds a RequestInterceptor whose builder is given a form-urlencoded UTF-8 Content-Type
        // header. That matches the params(paramMap, "UTF-8") bodies built in postForYodaResult and
        // postForRequestCode.
        NVDefaultNetworkService.a builder1 = builder.a(true).a(new RequestInterceptor.RequestInterceptorBuilder().addHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8").build());

        //调试模式下打印请求地址和请求体，读取后重置请求流
        if (LogUtil.isDebug()) {
            // The interceptor is only installed if debug is on when the service is built. Inside,
            // isDebug is checked again for each request, so logging happens only while both checks
            // pass.
            builder1.a(new com.dianping.nvnetwork.NVInterceptor() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public rx.c<NVResponse> intercept(com.dianping.nvnetwork.NVInterceptor.a chain) {
                    if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, false, "0ef6e219d1886dea580a7efa052abf0c", 4611686018427387904L)) {
                        return (rx.c<NVResponse>) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, false, "0ef6e219d1886dea580a7efa052abf0c");
                    }
                    // The request is read for logging and then passed on unchanged as the same
                    // object.
                    Request request = chain.a();
                    if (LogUtil.isDebug()) {
                        LogUtil.log(TAG, "intercept url:" + request.d());
                        // Reading this stream to its end moves its position. The reset calls below
                        // rewind it, so the body can still be sent when the request continues.
                        InputStream inputStream = request.i();
                        try {
                            char[] buffer = new char[1024];
                            StringBuilder out = new StringBuilder();
                            Reader in = new InputStreamReader(inputStream, "UTF-8");
                            int rsz;
                            // read returns -1 at the end of the stream, and each chunk of up to
                            // 1024 chars is appended. A 2500-char body takes reads of 1024, 1024
                            // and 452, then -1.
                            while ((rsz = in.read(buffer, 0, buffer.length)) >= 0) {
                                out.append(buffer, 0, rsz);
                            }
                            try{in.close();}catch(Exception ioe){}
                            LogUtil.log(TAG, "intercept data:" + out.toString());
                            inputStream.reset();
                        } catch (Exception e) {
                            e.printStackTrace();
                            try{inputStream.reset();}catch(Exception ioe){}
                        }
                    }
                    return chain.a(request);
                }
            });
        }
        // Assigned last. If building throws before this line, service stays null and the next init
        // call tries again.
        service = builder1.a();
    }

    @Override
    public void getPageData(String requestCode, ResultCallback<YodaResult> callback) {
        if (PatchProxy.isSupport(new Object[]{requestCode, callback}, this, changeQuickRedirect, false, "055c36b9bff1ee9dd54fab9b26b7515d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, callback}, this, changeQuickRedirect, false, "055c36b9bff1ee9dd54fab9b26b7515d");
            return;
        }
        // Capacity 4 with the default load factor 0.75 gives a resize threshold of 3, so the two
        // entries put here fit without a resize.
        HashMap<String, String> params = new HashMap<String, String>(4);
        params.put("requestCode", requestCode);
        // Sent as the string "4".
        params.put("source", String.valueOf(4));
        // requestCode is also the key that postForYodaResult passes back to the callback. It takes
        // the place that api_token fills for the other request methods.
        postForYodaResult("getPageData", "v2/ext_api/page_data", requestCode, params, callback);
    }

    @Override
    public void getCaptchaBitmap(String requestCode, String action, ResultCallback<bitmapEntity> callback) {
        if (PatchProxy.isSupport(new Object[]{requestCode, action, callback}, this, changeQuickRedirect, false, "e7e0d6b5893390998c67d7bf634dceec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, action, callback}, this, changeQuickRedirect, false, "e7e0d6b5893390998c67d7bf634dceec");
            return;
        }
        // The values are joined into the query string as given, and feVersion comes from
        // NetworkManager. requestCode "abc", action "login" and feVersion "1" give
        // "v2/captcha?request_code=abc&action=login&feVersion=1", which getBitmap then prefixes
        // with the base URL.
        String url = "v2/captcha?request_code=" + requestCode + "&action=" + action + "&feVersion=" + feVersion;
        // The tag "captchaBitmap" only appears in getBitmap's log lines. The callback is keyed by
        // requestCode.
        getBitmap("captchaBitmap", url, requestCode, callback);
    }

    @Override
    public void loadBitmap(String url, ResultCallback<bitmapEntity> callback) {
        if (PatchProxy.isSupport(new Object[]{url, callback}, this, changeQuickRedirect, false, "a9d6e1417e5a9393ffad8a4622ecb820", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url, callback}, this, changeQuickRedirect, false, "a9d6e1417e5a9393ffad8a4622ecb820");
            return;
        }
        // Unlike getBitmap, the url is used exactly as given, with no base-URL prefix. The
        // callbacks below receive null as their key.
        Request request = RequestDecorator.decorate(new Request.Builder().url(url).method("GET")).build();
        //发起请求
        service.exec(request)
                .b(rx.schedulers.a.d())
                .a(rx.schedulers.a.d())
                .f(SharkNetwork::decodeBitmapResponse)
                .a(rx.android.schedulers.a.a())
                .b(new rx.i<bitmapEntity>() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "9f59efeaa81e46f0eaee25b9cff11db8", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "9f59efeaa81e46f0eaee25b9cff11db8");
                            return;
                        }
                        LogUtil.log(TAG, " postForBitmap onError:" + (e == null ? null : e.getLocalizedMessage()));
                        if (e != null)
                            e.printStackTrace();
                        // Every failure in the chain, including one thrown inside
                        // decodeBitmapResponse, reaches the caller as DimenUtils.imageError() with
                        // a null key.
                        callback.onError(null, DimenUtils.imageError());
                    }

                    @Override
                    public void onNext(bitmapEntity bitmap) {
                        if (PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, false, "fc7bb1305debb6235c10fa62776c3a0d", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, false, "fc7bb1305debb6235c10fa62776c3a0d");
                            return;
                        }
                        LogUtil.log(TAG, " postForBitmap bitmap:" + bitmap);
                        // decodeBitmapResponse gives null when the reply can't be decoded. That
                        // case is reported with the same imageError as a stream error, so the
                        // caller can't tell the two apart.
                        if (bitmap != null) {
                            callback.onSuccess(null, bitmap);
                        } else {
                            callback.onError(null, DimenUtils.imageError());
                        }
                    }

                });
    }

    /**
     * Builds the bitmapEntity for loadBitmap. It returns null, and never throws, when res is null,
     * when res.g() is false, when res.h() is null, when BitmapFactory returns null, or when
     * anything inside the try throws. res.j() is only logged and never changes the result.
     */
    private static bitmapEntity decodeBitmapResponse(NVResponse res) {
        if (PatchProxy.isSupport(new Object[]{res}, null, changeQuickRedirect, true, "1c2c941c24bcd810b72cef9e1cbd6ac7", 4611686018427387904L)) {
            return (bitmapEntity) PatchProxy.accessDispatch(new Object[]{res}, null, changeQuickRedirect, true, "1c2c941c24bcd810b72cef9e1cbd6ac7");
        }
        if (res != null && res.j() != null) {
            LogUtil.log(TAG, "postForBitmap error:" + res.j());
        }
        if (res != null && res.g() && res.h() != null) {
            try {
                Bitmap bitmap = BitmapFactory.decodeByteArray(res.h(), 0, res.h().length);
                if (bitmap != null) {
                    bitmapEntity entity = new bitmapEntity();
                    entity.bitmap = bitmap;
                    if (res.c() != null)
                        entity.picInfo = DimenUtils.parsePicInfo((String) res.c().get("Picinfo"));
                    return entity;
                }
            } catch (Throwable tr) {
                tr.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void requestInfo(String tag, int type, String api, String api_token, String extension,
                  HashMap<String, String> paramMap, ResultCallback<YodaResult> callback) {
        if (PatchProxy.isSupport(new Object[]{tag, Integer.valueOf(type), api, api_token, extension, paramMap, callback}, this, changeQuickRedirect, false, "2a90b18c60d99d3f4a2ab59235e3e8e5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tag, Integer.valueOf(type), api, api_token, extension, paramMap, callback}, this, changeQuickRedirect, false, "2a90b18c60d99d3f4a2ab59235e3e8e5");
            return;
        }
        // The map returned by buildParams replaces the one passed in, and that returned map is
        // what gets sent.
        paramMap = buildParams(type, api_token, extension, paramMap);
        // api becomes a path segment, so api "sms" gives "v2/ext_api/sms/info".
        String url = "v2/ext_api/" + api + "/info";
        postForYodaResult(tag, url, api_token, paramMap, callback);
    }

    @Override
    public void requestVerify(String tag, int type, String api, String api_token, String extension,
                  HashMap<String, String> paramMap, ResultCallback<YodaResult> callback) {
        if (PatchProxy.isSupport(new Object[]{tag, Integer.valueOf(type), api, api_token, extension, paramMap, callback}, this, changeQuickRedirect, false, "581f57ed0e38ee32d804252b9015fac9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tag, Integer.valueOf(type), api, api_token, extension, paramMap, callback}, this, changeQuickRedirect, false, "581f57ed0e38ee32d804252b9015fac9");
            return;
        }
        paramMap = buildParams(type, api_token, extension, paramMap);
        // Same URL pattern as commitVerify. The difference is the reply handling: here the whole
        // YodaResult goes to the callback, while commitVerify pulls out response_code or
        // nextVerifyMethodId.
        String url = "v2/ext_api/" + api + "/verify";
        postForYodaResult(tag, url, api_token, paramMap, callback);
    }

    @Override
    public void commitVerify(String tag, int type, String api, String api_token, String extension,
                  HashMap<String, String> paramMap, ActionCallback callback) {
        if (PatchProxy.isSupport(new Object[]{tag, Integer.valueOf(type), api, api_token, extension, paramMap, callback}, this, changeQuickRedirect, false, "ddccc1e414fa6a6a13926452ad5be34c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tag, Integer.valueOf(type), api, api_token, extension, paramMap, callback}, this, changeQuickRedirect, false, "ddccc1e414fa6a6a13926452ad5be34c");
            return;
        }
        paramMap = buildParams(type, api_token, extension, paramMap);
        String url = "v2/ext_api/" + api + "/verify";
        postForRequestCode(tag, url, api_token, paramMap, callback);
    }

    @Override
    public void uploadVerify(String tag, int type, String api, String api_token, String extension,
            File uploadFile, String keyName,
            HashMap<String, String> paramMap, ActionCallback callback) {
        if (PatchProxy.isSupport(new Object[]{tag, type, api, api_token, extension, uploadFile, keyName, paramMap, callback}, this, changeQuickRedirect, false, "e74136ccbfabfa573318b8f10ca65d9b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tag, type, api, api_token, extension, uploadFile, keyName, paramMap, callback}, this, changeQuickRedirect, false, "e74136ccbfabfa573318b8f10ca65d9b");
            return;
        }
        buildParams(type, api_token, extension, paramMap);
    }

    @Override
    public void postRequest(String tag, String url, final ResultCallback<ResponseBody> callback) {
        if (PatchProxy.isSupport(new Object[]{tag, url, callback}, this, changeQuickRedirect, false, "8d7ff01fb5dc28b6fbbf642140625a2f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tag, url, callback}, this, changeQuickRedirect, false, "8d7ff01fb5dc28b6fbbf642140625a2f");
            return;
        }
        // The url is posted as given, with no base-URL prefix and no parameters.
        postForResponse(tag, url, callback);
    }

    private void postForResponse(final String tag, String url, final ResultCallback<ResponseBody> callback) {
        if (PatchProxy.isSupport(new Object[]{tag, url, callback}, this, changeQuickRedirect, false, "4dc8cf0e525be653565a14ee6c52be76", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tag, url, callback}, this, changeQuickRedirect, false, "4dc8cf0e525be653565a14ee6c52be76");
            return;
        }
        Request request = RequestDecorator.decorate(new Request.Builder().url(url).method("POST").build());
        //发起请求
        service.exec(request)
                .b(rx.schedulers.a.d())
                .a(rx.android.schedulers.a.a())
                .b(new rx.i<NVResponse>() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "643e39790c49b40f081fa1a84b08ae31", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "643e39790c49b40f081fa1a84b08ae31");
                            return;
                        }
                        // Errors are keyed by tag here, where the YodaResult paths use api_token.
                        callback.onError(tag, DimenUtils.toError(throwable));
                    }

                    @Override
                    public void onNext(NVResponse res) {
                        if (PatchProxy.isSupport(new Object[]{res}, this, changeQuickRedirect, false, "f04b73e58832bdf068ea12ef9a7f87a0", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{res}, this, changeQuickRedirect, false, "f04b73e58832bdf068ea12ef9a7f87a0");
                            return;
                        }
                        // A successful response with a body is handed on as it came; any other
                        // is reported as the default error.
                        if (res != null && res.g() && res.h() != null) {
                            // The body array is captured once. The ResponseBody below reads
                            // res.c() again each time contentType is called.
                            final byte[] body = res.h();
                            callback.onSuccess(tag, new ResponseBody() {
                                @Override
                                public String contentType() {
                                    // Returns null when res.c() is null.
                                    return res.c() == null ? null : res.c().get("Content-Type");
                                }

                                @Override
                                public long contentLength() {
                                    return body.length;
                                }

                                @Override
                                public InputStream source() {
                                    // Each call returns a new stream over the same array, so each
                                    // read of the body starts at byte 0.
                                    return new ByteArrayInputStream(body);
                                }
                            });
                        } else {
                            callback.onError(tag, DimenUtils.defaultError());
                        }
                    }
                });
    }

    private void getBitmap(final String tag, String url, final String requestCode, final ResultCallback<bitmapEntity> callback) {
        if (PatchProxy.isSupport(new Object[]{tag, url, requestCode, callback}, this, changeQuickRedirect, false, "946fb6a4e4e622f5055c3b86c87227c8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tag, url, requestCode, callback}, this, changeQuickRedirect, false, "946fb6a4e4e622f5055c3b86c87227c8");
            return;
        }
        // Unlike loadBitmap, the path is prefixed with PluginConfig's base URL. Callbacks are
        // keyed by requestCode, and tag only appears in log lines.
        Request request = RequestDecorator.decorate(new Request.Builder().url(PluginConfig.getInstance().getBaseUrl() + url).method("GET")).build();
        //发起请求
        service.exec(request)
                .b(rx.schedulers.a.d())
                .a(rx.schedulers.a.d())
                .f(SharkNetwork::decodeCaptchaBitmap)
                .a(rx.android.schedulers.a.a())
                .b(new rx.i<bitmapEntity>() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "f1d4ee531560ec8ccb05657e12deea50", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "f1d4ee531560ec8ccb05657e12deea50");
                            return;
                        }
                        // Same routing as loadBitmap's subscriber, but with the requestCode key in
                        // place of null.
                        LogUtil.log(TAG, tag + " postForBitmap onError:" + (e == null ? null : e.getLocalizedMessage()));
                        if (e != null)
                            e.printStackTrace();
                        callback.onError(requestCode, DimenUtils.imageError());
                    }

                    @Override
                    public void onNext(bitmapEntity bitmap) {
                        if (PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, false, "35aa843d7dab91eefdd6318759301014", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, false, "35aa843d7dab91eefdd6318759301014");
                            return;
                        }
                        LogUtil.log(TAG, tag + " postForBitmap bitmap:" + bitmap);
                        if (bitmap != null) {
                            callback.onSuccess(requestCode, bitmap);
                        } else {
                            callback.onError(requestCode, DimenUtils.imageError());
                        }
                    }

                });
    }

    /**
     * Same decoding and the same null cases as decodeBitmapResponse, kept as a separate copy. A
     * change to either one does not carry over to the other.
     */
    private static bitmapEntity decodeCaptchaBitmap(NVResponse res) {
        if (PatchProxy.isSupport(new Object[]{res}, null, changeQuickRedirect, true, "f63577b7d124b42be79bbab51a9d75ff", 4611686018427387904L)) {
            return (bitmapEntity) PatchProxy.accessDispatch(new Object[]{res}, null, changeQuickRedirect, true, "f63577b7d124b42be79bbab51a9d75ff");
        }
        if (res != null && res.j() != null) {
            LogUtil.log(TAG, "postForBitmap error:" + res.j());
        }
        if (res != null && res.g() && res.h() != null) {
            try {
                Bitmap bitmap = BitmapFactory.decodeByteArray(res.h(), 0, res.h().length);
                if (bitmap != null) {
                    bitmapEntity entity = new bitmapEntity();
                    entity.bitmap = bitmap;
                    if (res.c() != null)
                        entity.picInfo = DimenUtils.parsePicInfo((String) res.c().get("Picinfo"));
                    return entity;
                }
            } catch (Throwable tr) {
                tr.printStackTrace();
            }
        }
        return null;
    }

    private void postForYodaResult(final String tag, final String url, final String api_token, HashMap<String, String> paramMap, final ResultCallback<YodaResult> callback) {
        if (PatchProxy.isSupport(new Object[]{tag, url, api_token, paramMap, callback}, this, changeQuickRedirect, false, "57cbb0050263c02433168ca4fcdefc73", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tag, url, api_token, paramMap, callback}, this, changeQuickRedirect, false, "57cbb0050263c02433168ca4fcdefc73");
            return;
        }
        Request request = RequestDecorator.decorate(new Request.Builder().url(PluginConfig.getInstance().getBaseUrl() + url).params(paramMap, "UTF-8").method("POST")).build();
        // Taken after the request is built and just before exec, so the elapsed time reported
        // below covers the time from dispatch to the moment onNext runs.
        final long start = System.currentTimeMillis();
        //发起请求
        service.exec(request)
                .b(rx.schedulers.a.d())
                .a(rx.android.schedulers.a.a())
                .b(new rx.i<NVResponse>() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "f60f6e4567e9751a43b238dde9ee8dec", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "f60f6e4567e9751a43b238dde9ee8dec");
                            return;
                        }
                        LogUtil.log(TAG, tag + " postForYodaResult onError:" + (throwable == null ? null : throwable.getLocalizedMessage()));
                        if (throwable != null)
                            throwable.printStackTrace();
                        callback.onError(api_token, DimenUtils.toError(throwable));
                    }

                    @Override
                    public void onNext(NVResponse res) {
                        if (PatchProxy.isSupport(new Object[]{res}, this, changeQuickRedirect, false, "78837e8515dda6cf0a78a7e9483f61bb", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{res}, this, changeQuickRedirect, false, "78837e8515dda6cf0a78a7e9483f61bb");
                            return;
                        }
                        LogUtil.log(TAG, tag + " postForYodaResult post response:" + (res == null ? null : " result:" + (res.h() == null ? null : DimenUtils.bytesToString(res.h())) + " ,error:" + res.j()));
                        if(res != null) {
                            // Checked in order. First, a reply with res.g() true and a body is
                            // parsed. If res.g() is false, a non-null res.j() becomes a
                            // responseError. Anything left falls through to the default error at
                            // the end.
                            if(res.g() && res.h() != null){
                                String response = DimenUtils.bytesToString(res.h());
                                YodaResult result = parseJson(response);
                                if(result != null){
                                    String apiPath = NetworkMonitor.getApiPath(url);
                                    // Only replies that parse are reported, whether they succeed
                                    // or fail. The duration is the current time minus start, so
                                    // start 1000 and a reply at 1350 report 350 ms, narrowed to
                                    // int.
                                    NetworkMonitor.report(apiPath, res.a(), 0, res.h().length, (int) (System.currentTimeMillis() - start), result, url);
                                    // Status 1 is success. Any other status with a non-null error
                                    // passes that error on. Any other status with a null error
                                    // falls through to defaultError.
                                    if (result.status == 1) {
                                        callback.onSuccess(api_token, result);
                                        // Each branch returns so that the callback is not called a
                                        // second time by the default error at the end.
                                        return;
                                    } else if (result.error != null) {
                                        callback.onError(api_token, result.error);
                                        return;
                                    }
                                }
                            } else if(res.j() != null) {
                                callback.onError(api_token, DimenUtils.responseError(res.j()));
                                return;
                            }
                        }
                        // Reached by every path that didn't return above: res null, unparseable
                        // JSON, no usable error, or res.g() false with res.j() null. So each
                        // onNext ends in exactly one callback call.
                        callback.onError(api_token, DimenUtils.defaultError());
                    }

                });
    }

    private void postForRequestCode(final String tag, String url, final String api_token,
                                    HashMap<String, String> paramMap,
                                    final ActionCallback callback) {
        if (PatchProxy.isSupport(new Object[]{tag, url, api_token, paramMap, callback}, this, changeQuickRedirect, false, "59ceccd57e14ce31de10bd19bb26b2ce", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tag, url, api_token, paramMap, callback}, this, changeQuickRedirect, false, "59ceccd57e14ce31de10bd19bb26b2ce");
            return;
        }
        Request request = RequestDecorator.decorate(new Request.Builder().url(PluginConfig.getInstance().getBaseUrl() + url).params(paramMap, "UTF-8").method("POST")).build();
        //发起请求
        service.exec(request)
                .b(rx.schedulers.a.d())
                .a(rx.android.schedulers.a.a())
                .b(new rx.i<NVResponse>() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "d65529dcfa8fd6c122532ebf3d68f9ec", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "d65529dcfa8fd6c122532ebf3d68f9ec");
                            return;
                        }
                        LogUtil.log(TAG, tag + " postForRequestCode onError:" + (throwable == null ? null : throwable.getLocalizedMessage()));
                        if (throwable != null)
                            throwable.printStackTrace();
                        callback.onError(api_token, DimenUtils.toError(throwable));
                    }

                    @Override
                    public void onNext(NVResponse res) {
                        if (PatchProxy.isSupport(new Object[]{res}, this, changeQuickRedirect, false, "c3e6c85ae5365f6cf344e124dbc1ace8", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{res}, this, changeQuickRedirect, false, "c3e6c85ae5365f6cf344e124dbc1ace8");
                            return;
                        }
                        LogUtil.log(TAG, tag + " postForRequestCode response:" + (res == null ? null : "result:" + (res.h() == null ? null : DimenUtils.bytesToString(res.h())) + " ,error:" + res.j()));
                        if(res != null) {
                            if(res.g() && res.h() != null){
                                String response = DimenUtils.bytesToString(res.h());
                                YodaResult result = parseJson(response);
                                if(result != null) {
                                    // Status 1 with null data skips to the else-if, so such a
                                    // reply becomes an error if result.error is set and
                                    // defaultError if it is not.
                                    if (result.status == 1 && result.data != null) {
                                        Object responseCode = result.data.get("response_code");
                                        if(responseCode != null){
                                            // response_code takes priority over
                                            // nextVerifyMethodId. The value's toString is passed
                                            // on whatever its type.
                                            callback.onSuccess(api_token, responseCode.toString());
                                            return;
                                        }
                                        Object object = result.data.get("nextVerifyMethodId");
                                        if(object != null) {
                                            // Only checked when response_code is missing. If both
                                            // keys are missing, control falls through to
                                            // defaultError.
                                            callback.onNextVerify(api_token, DimenUtils.parseVerifyMethod(object.toString()), null);
                                            return;
                                        }
                                    } else if (result.error != null) {
                                        callback.onError(api_token, result.error);
                                        return;
                                    }
                                }
                            }else if(res.j() != null){
                                // Only reached when res.g() is false. A parsed result that fails
                                // ends above or at the default error instead.
                                callback.onError(api_token, DimenUtils.responseError(res.j()));
                                return;
                            }
                        }
                        // Every path that didn't return ends here, so the ActionCallback gets
                        // exactly one call per reply.
                        callback.onError(api_token, DimenUtils.defaultError());
                    }

                });
    }

    private YodaResult parseJson(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "cbe5cb9a1e61a6132db35960968b7554", 4611686018427387904L)) {
            return (YodaResult) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "cbe5cb9a1e61a6132db35960968b7554");
        }
        try {
            // A new Gson is built on each call. Pretty printing and disabled HTML escaping only
            // change serialization, not the fromJson call used here.
            Gson gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
            // For the non-generic YodaResult this Type is the same as YodaResult.class.
            Type objectType = new TypeToken<YodaResult>() {
            }.getType();
            return gson.fromJson(str, objectType);
        } catch (Exception e) {
            // Malformed JSON is caught here and reported through ErrorReporter along with the raw
            // string. The method then returns null, which callers turn into defaultError.
            YodaModelHelper.ErrorReporter.getInstance().report("解析YodaResult失败", this, str);
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public NetworkManager getManager() {
        // Returns this instance itself, not a copy or a new instance.
        return this;
    }
}
