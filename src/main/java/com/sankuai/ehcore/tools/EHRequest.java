/*
 * Sends the module's HTTP requests for skeleton packages, config packages, files, debug skeleton
 * data and arbitrary URLs. EHRequest is a holder-based singleton. Each request method creates a
 * Retrofit service interface from the one Retrofit that RetrofitClient keeps and enqueues the
 * call, so results arrive asynchronously through the caller's Callback. Every request except
 * requestDebug adds the query parameters from buildCommonParams. RetrofitClient builds its
 * Retrofit on first use over the OkNvCallFactory from CallFactoryProvider, and on each access it
 * sets from HornConfig whether that factory uses the NV network service.
 */
package com.sankuai.ehcore.tools;

import com.dianping.nvnetwork.NVDefaultNetworkService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.ehcore.EhCore;
import com.sankuai.ehcore.horn.HornConfig;
import com.sankuai.ehcore.util.AppUtils;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Callback;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.callfactory.oknv.OkNvCallFactory;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.QueryMap;
import com.sankuai.meituan.retrofit2.http.Url;
import com.meituan.metrics.traffic.reflection.OkHttp2TrafficHook;
import com.squareup.okhttp.OkHttpClient;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class EHRequest {
    public static ChangeQuickRedirect quickRedirect;

    // 单例
    public static class EHRequestHolder {
        /**
         * Created when EHRequestHolder is first initialized, which is the first getInstance call.
         * JVM class initialization makes that creation happen once, even under concurrent first
         * calls.
         */
        private static final EHRequest instance = new EHRequest();

        public static EHRequest getInstance() {
            return instance;
        }
    }
    public static EHRequest getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        // When the redirect in quickRedirect supports this call, the call is dispatched there and
        // the body below is skipped; most methods here open with the same guard.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "87781b827e0f24b54315f2cd0a1564ea", 4611686018427387904L)) {
            return (EHRequest) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "87781b827e0f24b54315f2cd0a1564ea");
        }
        return EHRequest.EHRequestHolder.getInstance();
    }

    // 私有化
    private EHRequest() {

    }

    // 请求调试用的骨架屏数据
    public void requestDebug(HashMap<String, String> map, Callback<ResponseBody> callback) {
        Object[] objArr = {map, callback};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "03711b227a7d597e68cb621927c6d469", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "03711b227a7d597e68cb621927c6d469");
            return;
        }
        // Only the caller's map becomes the query string, without the common parameters. The
        // service proxy is created anew on each call, and enqueue returns at once.
        EHRequest.RetrofitClient.getInstance().getRetrofit().create(EHRequest.DebugService.class).
                toResponse(map).enqueue(callback);
    }

    // 请求骨架屏包
    public void requestSkeleton(String path, Callback<ResponseBody> callback) {
        Object[] objArr = {path, callback};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "162bebdc87502cf737832f2c3d323105", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "162bebdc87502cf737832f2c3d323105");
            return;
        }
        // path goes under skeleton/package/, with the common parameters added to the query string.
        EHRequest.RetrofitClient.getInstance().getRetrofit().create(EHRequest.SkeletonService.class).
                toResponse(path, buildCommonParams()).enqueue(callback);
    }

    // 请求配置包
    public void requestConfig(String path, Callback<ResponseBody> callback) {
        Object[] objArr = {path, callback};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "93dbfd95a739cc4d1c567f8cdde63f37", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "93dbfd95a739cc4d1c567f8cdde63f37");
            return;
        }
        EHRequest.RetrofitClient.getInstance().getRetrofit().create(EHRequest.EHConfigService.class).
                toResponse(path, buildCommonParams()).enqueue(callback);
    }

    // 请求文件
    public void requestFile(String path, Callback<ResponseBody> callback) {
        Object[] objArr = {path, callback};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9c4edc363970831911d753b161f510af", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9c4edc363970831911d753b161f510af");
            return;
        }
        EHRequest.RetrofitClient.getInstance().getRetrofit().create(EHRequest.FileService.class).
                toResponse(path, buildCommonParams()).enqueue(callback);
    }

    // 请求任意地址
    public void requestDynamicUrl(String url, Callback<ResponseBody> callback) {
        Object[] objArr = {url, callback};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d045939bec6369e6c50d2e097644f37b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d045939bec6369e6c50d2e097644f37b");
            return;
        }
        EHRequest.RetrofitClient.getInstance().getRetrofit().create(EHRequest.DynamicUrlService.class).
                toResponse(url, buildCommonParams()).enqueue(callback);
    }

    // 公共请求参数
    private HashMap<String, String> buildCommonParams() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "511406c54e0fbbcd15e440dac1d6c84a", 4611686018427387904L)) {
            return (HashMap) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "511406c54e0fbbcd15e440dac1d6c84a");
        }
        // A fresh map for each request. The app version and package name are read from AppUtils at
        // call time, and the module version string is fixed here.
        HashMap<String, String> map = new HashMap<>();
        map.put("ehVersion", "7.4.1");
        map.put("appVersion", AppUtils.getVersionTag());
        map.put("packageName", AppUtils.getPackageName2());
        return map;
    }

    /**
     * Fixed relative path; the query map is the only input.
     */
    public interface DebugService {
        @GET("api/skeleton/get")
        Call<ResponseBody> toResponse(@QueryMap() HashMap<String, String> map);
    }

    public interface DynamicUrlService {
        @GET
        Call<ResponseBody> toResponse(@Url String url, @QueryMap HashMap<String, String> map);
    }

    public interface JunitPullService {
        @GET("skeleton/test/unit")
        Call<ResponseBody> toResponse(@QueryMap HashMap<String, String> map);
    }

    public interface JunitPushService {
        @POST
        Call<ResponseBody> postResult(@QueryMap HashMap<String, String> map);
    }

    public interface LottieService {
        @GET
        Call<ResponseBody> toResponse(@Url String url, @QueryMap HashMap<String, String> map);
    }

    /**
     * encoded = true inserts path as given, so its slashes stay path separators: "a/b.json"
     * requests files/a/b.json relative to the base URL.
     */
    public interface FileService {
        @GET("files/{path}")
        Call<ResponseBody> toResponse(@Path(encoded = true, value = "path") String path,
                @QueryMap HashMap<String, String> map);
    }

    /**
     * Same path handling as FileService, under config/package/.
     */
    public interface EHConfigService {
        @GET("config/package/{path}")
        Call<ResponseBody> toResponse(@Path(encoded = true, value = "path") String path,
                @QueryMap HashMap<String, String> map);
    }

    /**
     * Same path handling as FileService, under skeleton/package/.
     */
    public interface SkeletonService {
        @GET("skeleton/package/{path}")
        Call<ResponseBody> toResponse(@Path(encoded = true, value = "path") String path,
                @QueryMap HashMap<String, String> map);
    }

    // RetrofitClient单例模式
    public static class RetrofitClient {
        public static ChangeQuickRedirect quickRedirect;

        public static class RetrofitClientHolder {
            private static final EHRequest.RetrofitClient instance = new EHRequest.RetrofitClient();

            public static EHRequest.RetrofitClient getInstance() {
                return instance;
            }
        }

        public static EHRequest.RetrofitClient getInstance() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = EHRequest.RetrofitClient.quickRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "872d5b6d2901b2ec093f48986ec4dfe7", 4611686018427387904L)) {
                return (EHRequest.RetrofitClient) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "872d5b6d2901b2ec093f48986ec4dfe7");
            }
            return EHRequest.RetrofitClient.RetrofitClientHolder.getInstance();
        }
        // 私有
        private RetrofitClient() {

        }

        /**
         * Built lazily by getRetrofit and kept for the life of the singleton.
         */
        private Retrofit retrofit;

        public Retrofit getRetrofit() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = quickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1296d27c6d2a854224f2de33b6e53469", 4611686018427387904L)) {
                return (Retrofit) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1296d27c6d2a854224f2de33b6e53469");
            }
            // Built only on the first call; the base URL and call factory are fixed from then on.
            if (retrofit == null) {
                retrofit = new Retrofit.Builder()
                        .baseUrl("https://api-gateway.example/eh/")
                        .callFactory(EHRequest.CallFactoryProvider.getCallFactory())
                        .build();
            }
            // Runs on every access, not only at creation, so a change in the HornConfig switch
            // reaches the factory before the next request is created. This is the same factory the
            // Retrofit was built with, because CallFactoryProvider keeps a single instance.
            CallFactoryProvider.getCallFactory().setUseNVNetwork(HornConfig.isNVNetworkEnabled());
            return retrofit;
        }
    }

    // OkNVCallFactory单例模式
    public static class CallFactoryProvider {
        public static ChangeQuickRedirect quickRedirect;
        //单例模式
        private static OkNvCallFactory callFactory;

        public static OkNvCallFactory getCallFactory() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = quickRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "e01b16734b9c68326690fd53932f016d", 4611686018427387904L)) {
                return (OkNvCallFactory) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "e01b16734b9c68326690fd53932f016d");
            }
            // Double-checked creation: the unlocked check skips locking once the factory exists,
            // and the second check under the class lock stops two first callers from each creating
            // one.
            if (null == callFactory) {
                synchronized (EHRequest.CallFactoryProvider.class) {
                    if (null == callFactory) {
                        callFactory = OkNvCallFactory.create(createOkHttpClient(), createNetworkService());
                    }
                }
            }
            return callFactory;
        }

        private static com.dianping.nvnetwork.NVNetworkService createNetworkService() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = quickRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "2a7926fc4942d0b4460567a929a432ea", 4611686018427387904L)) {
                return (com.dianping.nvnetwork.NVNetworkService) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "2a7926fc4942d0b4460567a929a432ea");
            }
            // The network service is built with the EhCore context.
            NVDefaultNetworkService.a builder1 = new NVDefaultNetworkService.a(EhCore.getContext());
            com.meituan.metrics.traffic.reflection.e.a(builder1);
            return builder1.a();
        }

        private static OkHttpClient createOkHttpClient() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = quickRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "dbf440fb26dd72716b2416e6b4652439", 4611686018427387904L)) {
                return (OkHttpClient) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "dbf440fb26dd72716b2416e6b4652439");
            }
            // The client gets the traffic hook and connect, read and write timeouts of 60 seconds
            // each.
            OkHttpClient okHttpClient = new OkHttpClient();
            OkHttp2TrafficHook.attach(okHttpClient);
            okHttpClient.setConnectTimeout(60, TimeUnit.SECONDS);
            okHttpClient.setReadTimeout(60, TimeUnit.SECONDS);
            okHttpClient.setWriteTimeout(60, TimeUnit.SECONDS);
            return okHttpClient;
        }
    }
}
