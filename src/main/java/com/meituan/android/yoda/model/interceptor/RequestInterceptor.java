/*
 * Bundles one header configuration into a single interceptor that implements the NvNetwork
 * RxInterceptor, the Retrofit-style Interceptor and OkHttp's Interceptor, so the same object can
 * be installed on any of those clients. Each intercept overload forwards its chain and the
 * instance's config to the matching InterceptorRouter method. Instances come only from
 * RequestInterceptorBuilder, whose addHeader fills the config's headers map. The builder writes no
 * query or body parameters.
 */
package com.meituan.android.yoda.model.interceptor;

import com.dianping.nvnetwork.Response;
import com.dianping.nvnetwork.RxInterceptor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;

public final class RequestInterceptor implements RxInterceptor, Interceptor, com.squareup.okhttp.Interceptor {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * One config per interceptor, read on every request through any of the three overloads;
     * changes to it affect all later requests.
     */
    private InterceptorRouter.InterceptorConfig config;

    /**
     * Private, so the nested builder is the way to obtain an instance.
     */
    private RequestInterceptor() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "047fc30c953b60526ca5e59b463972ad", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "047fc30c953b60526ca5e59b463972ad");
            return;
        }
        // Starts with empty headers, params and bodyParams maps.
        this.config = new InterceptorRouter.InterceptorConfig();
    }

    @Override
    public RawResponse intercept(Interceptor.Chain chain) throws IOException {
        Object[] objArr = {chain};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "40b7c325aef64f94767f29d941699e63", 4611686018427387904L)) {
            return (RawResponse) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "40b7c325aef64f94767f29d941699e63");
        }
        // Retrofit-style chains take the RawResponse path through the router.
        return InterceptorRouter.interceptRetrofit(chain, this.config);
    }

    @Override
    public com.squareup.okhttp.Response intercept(com.squareup.okhttp.Interceptor.Chain chain) throws IOException {
        Object[] objArr = {chain};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1087e64dbd1d3614dd3a174ba768da6d", 4611686018427387904L)) {
            return (com.squareup.okhttp.Response) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1087e64dbd1d3614dd3a174ba768da6d");
        }
        return InterceptorRouter.interceptOkHttp(chain, this.config);
    }

    @Override
    public rx.c<Response> intercept(RxInterceptor.Chain chain) {
        Object[] objArr = {chain};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "273facf5e3c4f429d8e780e04b1ce064", 4611686018427387904L)) {
            return (rx.c) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "273facf5e3c4f429d8e780e04b1ce064");
        }
        return InterceptorRouter.interceptNvNetwork(chain, this.config);
    }

    public static class RequestInterceptorBuilder {
        public static ChangeQuickRedirect patchRedirect;
        /**
         * Public and handed out as is by build, so headers added after build still reach the
         * interceptor already returned.
         */
        public RequestInterceptor interceptor;

        public RequestInterceptorBuilder() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "eb20bcc99c8439924de2732be1be4c4a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "eb20bcc99c8439924de2732be1be4c4a");
                return;
            }
            this.interceptor = new RequestInterceptor();
        }

        public RequestInterceptorBuilder addHeader(String name, String value) {
            Object[] objArr = {name, value};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ffd3c800e6061f6e7f7e6d8ec90b5788", 4611686018427387904L)) {
                return (RequestInterceptorBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ffd3c800e6061f6e7f7e6d8ec90b5788");
            }
            // Goes through the headers map's overridden put, so name and value are converted
            // before storage. Adding the same name again replaces the earlier value.
            this.interceptor.config.headers.put(name, value);
            return this;
        }

        /**
         * Returns the same instance on every call, not a copy.
         */
        public RequestInterceptor build() {
            return this.interceptor;
        }
    }
}
