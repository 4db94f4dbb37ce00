/*
 * Issues asynchronous GET requests for skeleton data through one shared Retrofit setup.
 * RequestUtils methods get the single ApiClient, whose Retrofit is built on first use with a call
 * factory from CallFactoryProvider. That factory wraps one lazily created OkHttpClient with
 * 60-second timeouts. Each request method creates a service proxy, fills the query parameters and
 * enqueues the call, and the outcome reaches the caller's callback. Every method with a PatchProxy
 * check returns the dispatched result instead of running its body whenever isSupport reports true.
 */
package com.sankuai.ehcore.tools;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.ehcore.util.AppUtils;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Callback;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.callfactory.okhttp.OkHttpCallFactory;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.QueryMap;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.squareup.okhttp.OkHttpClient;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class RequestUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The path is relative to the Retrofit base URL; encoded = true inserts the path value without
     * escaping, so "a/b.json" yields skeleton/package/a/b.json rather than an escaped slash.
     */
    public interface SkeletonService {
        @GET("skeleton/package/{path}")
        Call<ResponseBody> toResponse(@Path(encoded = true, value = "path") String value, @QueryMap HashMap<String, String> params);
    }
    /**
     * Sends every entry of the supplied map as a query parameter of api/skeleton/get, so
     * {"id":"7"} becomes api/skeleton/get?id=7.
     */
    public interface RequestService {
        @GET("api/skeleton/get")
        Call<ResponseBody> toResponse(@QueryMap HashMap<String, String> params);
    }

    /**
     * Private, so instances come only from RequestUtilsHolder.
     */
    private RequestUtils() {
    }

    /**
     * With no patch applied, returns the holder's instance, which the JVM creates once when
     * RequestUtilsHolder is first initialized, so no explicit locking is needed.
     */
    public static RequestUtils getInstance() {
        // Robust hot-patch dispatch
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "2ee83b6922dda9d05896603688e19e75", 4611686018427387904L)) {
            return (RequestUtils) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "2ee83b6922dda9d05896603688e19e75");
        }
        return RequestUtilsHolder.getInstance();
    }

    public static class RequestUtilsHolder {
        private static final RequestUtils instance = new RequestUtils();

        public static RequestUtils getInstance() {
            return instance;
        }
    }

    public static class ApiClient {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Retrofit retrofit;

        private ApiClient() {

        }

        /**
         * Uses the same holder approach as RequestUtils: the ApiClient is created when
         * InstanceHolder is first touched.
         */
        public static ApiClient getInstance() {
            if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "90e76cc4d18403a33aa6e49ce8132e6b", 4611686018427387904L)) {
                return (ApiClient) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "90e76cc4d18403a33aa6e49ce8132e6b");
            }
            return InstanceHolder.getInstance();
        }

        /**
         * Builds the Retrofit on the first call, with the fixed base URL and the shared call
         * factory, and returns the cached object on later calls, so service proxies created from
         * it share one HTTP client.
         */
        public Retrofit getRetrofit() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "af81e7b985aee3e8d3563fe0e9df7cab", 4611686018427387904L)) {
                return (Retrofit) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "af81e7b985aee3e8d3563fe0e9df7cab");
            }
            if (retrofit == null) {
                String prd = "https://api.example/eh/";
                Retrofit.Builder builder = new Retrofit.Builder().baseUrl(prd)
                        .callFactory(CallFactoryProvider.getCallFactory());
                retrofit = builder.build();
            }
            return retrofit;
        }

        public static class InstanceHolder {
            private static final ApiClient instance = new ApiClient();

            public static ApiClient getInstance() {
                return instance;
            }
        }
    }

    public static class CallFactoryProvider {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Created by getCallFactory and then reused by every Retrofit that asks for it.
         */
        private static RawCall.Factory callFactory;

        public static RawCall.Factory getCallFactory() {
            if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "0d01a5d4bd3712960290d339ee8c3a0f", 4611686018427387904L)) {
                return (RawCall.Factory) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "0d01a5d4bd3712960290d339ee8c3a0f");
            }
            // The outer null test skips the lock once the factory exists; the inner test stops a
            // thread that waited on the lock from creating a second factory.
            if (callFactory == null) {
                synchronized (CallFactoryProvider.class) {
                    if (callFactory == null) {
                        callFactory = OkHttpCallFactory.create(createHttpClient());
                    }
                }
            }

            return callFactory;
        }

        /**
         * Passes the new client to the traffic hook's attach, then applies the same 60-second
         * limit to connecting, reading and writing before returning it.
         */
        private static OkHttpClient createHttpClient() {
            if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "b62fcb1956ce056cc6750fcb0e49cbf3", 4611686018427387904L)) {
                return (OkHttpClient) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "b62fcb1956ce056cc6750fcb0e49cbf3");
            }
            OkHttpClient tripOkClient = new OkHttpClient();
            com.meituan.metrics.traffic.reflection.OkHttp2TrafficHook.attach(tripOkClient);

            long timeoutSeconds = 60L;
            tripOkClient.setConnectTimeout(timeoutSeconds, TimeUnit.SECONDS);
            tripOkClient.setReadTimeout(timeoutSeconds, TimeUnit.SECONDS);
            tripOkClient.setWriteTimeout(timeoutSeconds, TimeUnit.SECONDS);

            return tripOkClient;
        }

    }

    /**
     * Creates a fresh RequestService proxy on each call and enqueues the request, so this returns
     * at once and the response or failure arrives later through the callback; urlParams is sent as
     * given, with no fields added.
     */
    public void requestWithParams(HashMap<String, String> urlParams,Callback<ResponseBody> callback){
        if (PatchProxy.isSupport(new Object[]{urlParams, callback}, this, changeQuickRedirect, false, "ff2c649753cb0b09cf80502eeece6504", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{urlParams, callback}, this, changeQuickRedirect, false, "ff2c649753cb0b09cf80502eeece6504");
            return;
        }
        ApiClient apiClient = ApiClient.getInstance();
        final Retrofit retrofit = apiClient.getRetrofit();
        final RequestService requestService = retrofit.create(RequestService.class);
        requestService.toResponse(urlParams).enqueue(callback);
    }

    public void requestSkeleton(String path, Callback<ResponseBody> callback){
        if (PatchProxy.isSupport(new Object[]{path, callback}, this, changeQuickRedirect, false, "2e50a4c206ed2b15cf98e87f7f9f312d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{path, callback}, this, changeQuickRedirect, false, "2e50a4c206ed2b15cf98e87f7f9f312d");
            return;
        }
        // These three fixed query fields go with every skeleton request, so path "home" becomes
        // skeleton/package/home?ehVersion=…&appVersion=…&packageName=…, in whatever order the
        // HashMap yields.
        HashMap<String, String> urlParams = new HashMap<>();
        urlParams.put("ehVersion", "4.1.0");
        urlParams.put("appVersion", AppUtils.getVersionTag());
        urlParams.put("packageName", AppUtils.getPackageName2());
        ApiClient apiClient = ApiClient.getInstance();
        final Retrofit retrofit = apiClient.getRetrofit();
        final SkeletonService requestService = retrofit.create(SkeletonService.class);
        // The path is placed unescaped into the URL template and urlParams becomes the query
        // string; as in requestWithParams, the call is asynchronous and reports only through the
        // callback.
        requestService.toResponse(path,urlParams).enqueue(callback);
    }


}
