/*
 * Fans one shared InterceptorConfig out to three HTTP stacks. Each static intercept method builds
 * a fresh modifier for OkHttp, the Retrofit-style client or NvNetwork and hands it the chain and
 * the config. The modifier then copies the config's headers onto the request, appends its params
 * to the URL and merges bodyParams into form-encoded POST bodies before proceeding.
 * InterceptorConfig is the only state shared between calls. The modifiers keep per-request state
 * in their own fields, which is why a new one is made for every call.
 */
package com.meituan.android.yoda.model.interceptor;

import com.dianping.nvnetwork.Response;
import com.dianping.nvnetwork.RxInterceptor;
import com.meituan.android.yoda.util.DimenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class InterceptorRouter {
    /**
     * Checked at the top of each static method: when PatchProxy.isSupport accepts the call, the
     * value from accessDispatch is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;

    public static com.squareup.okhttp.Response interceptOkHttp(com.squareup.okhttp.Interceptor.Chain chain, InterceptorConfig config) throws IOException {
        Object[] objArr = {chain, config};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect, true, "6fb335275b80eefcf726055bd6f8eca9", 4611686018427387904L)) {
            return (com.squareup.okhttp.Response) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect, true, "6fb335275b80eefcf726055bd6f8eca9");
        }
        // A new modifier per call keeps its config and request fields private to this one request,
        // so concurrent requests through the same interceptor do not overwrite each other's state.
        return new OkHttpRequestModifier().intercept(chain, config);
    }

    public static RawResponse interceptRetrofit(Interceptor.Chain chain, InterceptorConfig config) throws IOException {
        Object[] objArr = {chain, config};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect, true, "5063f9e7cc4499cfbe1661ec685ca468", 4611686018427387904L)) {
            return (RawResponse) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect, true, "5063f9e7cc4499cfbe1661ec685ca468");
        }
        return new RetrofitRequestModifier().intercept(chain, config);
    }

    public static rx.c<Response> interceptNvNetwork(RxInterceptor.Chain chain, InterceptorConfig config) {
        Object[] objArr = {chain, config};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect, true, "57564ea4e4aee7fa73a992cfd3d17acf", 4611686018427387904L)) {
            return (rx.c) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect, true, "57564ea4e4aee7fa73a992cfd3d17acf");
        }
        return new NvRequestModifier().intercept(chain, config);
    }

    // Headers, query parameters and form body parameters added to every outgoing request.
    public static class InterceptorConfig {
        /**
         * Appended to the existing body only when the request is a form-encoded POST; every other
         * request ignores these pairs.
         */
        public HashMap<String, String> bodyParams = new HashMap<>();
        // Header names and values are passed through DimenUtils before they are stored.
        public HashMap<String, String> headers = new HashMap<String, String>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public String put(String key, String value) {
                Object[] objArr = {key, value};
                ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c941e755867cbfea64cc0ce6e3865b37", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c941e755867cbfea64cc0ce6e3865b37");
                }
                // Keys are converted too, so two names that convert to the same text share one
                // entry and the later value wins. The return is the value previously stored under
                // the converted key.
                return (String) super.put(DimenUtils.toHeaderText(key), DimenUtils.toHeaderText(value));
            }

            @Override
            public void putAll(Map<? extends String, ? extends String> m) {
                Object[] objArr = {m};
                ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "64ff876586afd046f1c05f710cf8204e", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "64ff876586afd046f1c05f710cf8204e");
                    return;
                }
                // Routing every entry through put gives bulk inserts the same conversion as single
                // ones.
                for (Map.Entry<? extends String, ? extends String> entry : m.entrySet()) {
                    put(entry.getKey(), entry.getValue());
                }
            }
        };
        /**
         * Appended to the request URL as key=value query pairs; the HashMap's iteration order
         * decides their order.
         */
        public HashMap<String, String> params = new HashMap<>();
    }
}
