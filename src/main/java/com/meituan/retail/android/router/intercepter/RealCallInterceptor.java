/*
 * Runs a routed request at the end of an interceptor chain by resolving it to a RouterAction and
 * executing it. requestParse tries a new DefaultRequestConverter first, then the converters from
 * RouteRegistry, and keeps the first non-null action. intercept reports error 401 to the chain
 * when no action is found. Otherwise it stores the action's response on the chain and calls
 * onComplete. Each method first asks PatchProxy whether the call should be dispatched elsewhere.
 */
package com.meituan.retail.android.router.intercepter;

import com.meituan.retail.android.router.chain.InterceptorChain;
import com.meituan.retail.android.router.action.RouterAction;
import com.meituan.retail.android.router.converter.DefaultRequestConverter;
import com.meituan.retail.android.router.converter.RequestConverter;
import com.meituan.retail.android.router.log.Logger;
import com.meituan.retail.android.router.RouteRegistry;
import com.meituan.retail.android.router.RouterRequest;
import com.meituan.retail.android.router.RouterResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class RealCallInterceptor implements RouterInterceptor {

    /**
     * Static dispatch target passed to every PatchProxy check in this class; while the check
     * reports no support, the normal method bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public RealCallInterceptor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "154d8b4676b7a52be7ec320dde2f4f27", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "154d8b4676b7a52be7ec320dde2f4f27", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void intercept(InterceptorChain chain) {
        // When PatchProxy reports support, the call is delegated and the return skips the whole
        // local routing path.
        if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, false, "63c02706f6d160c023c419e674978466", 4611686018427387904L, new Class[]{InterceptorChain.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, false, "63c02706f6d160c023c419e674978466", new Class[]{InterceptorChain.class}, Void.TYPE);
            return;
        }
        RouterRequest routerRequest = chain.getRequest();

        RouterAction iRouterAction = requestParse(routerRequest);
        // No converter produced an action, so only onError runs; setResponse and onComplete are
        // never reached on this branch.
        if (iRouterAction == null) {
            Logger.debug("RealCallInterceptor iRouterAction == null");
            chain.onError(401);
        } else {
            Logger.debug("Action : " + iRouterAction.getClass().getSimpleName());
            RouterResponse routerResponse = iRouterAction.action(routerRequest);
            // A null result from the action is replaced with a fresh response carrying code 201,
            // so the chain always receives a non-null response.
            if (routerResponse == null) {
                routerResponse = RouterResponse.create();
                routerResponse.setCode(201);
            }
            chain.setResponse(routerResponse);
            Logger.debug("RealCallInterceptor onComplete");
            chain.onComplete();
        }
    }

    private RouterAction requestParse(RouterRequest request) {

        // A dispatched result replaces the entire lookup, including the fallback to registered
        // converters.
        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, "824ffe839566bddc909f9dcbb8666cf6", 4611686018427387904L, new Class[]{RouterRequest.class}, RouterAction.class)) {
            return (RouterAction) PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, false, "824ffe839566bddc909f9dcbb8666cf6", new Class[]{RouterRequest.class}, RouterAction.class);
        }

        // A new default converter is made on each call and is consulted before any registered
        // converter, so its match always wins.
        DefaultRequestConverter defaultRequestConverter = new DefaultRequestConverter();
        RouterAction iRouterAction = defaultRequestConverter.convert(request);
        List<RequestConverter> iRequestConverterList = RouteRegistry.getRequestConverters();
        // fall back to the registered converters when the default one finds no action
        if (iRouterAction == null && iRequestConverterList != null) {
            Logger.debug("DefaultRequestConverter action == null");
            // Converters are tried in list order and the first non-null action stops the loop. For
            // a list [A, B] where A returns null, B's action is returned. An empty list, or all
            // nulls, leaves null, which intercept reports as 401.
            for (RequestConverter requestConverter: iRequestConverterList) {
                iRouterAction = requestConverter.convert(request);

                if (null != iRouterAction) {
                    Logger.debug("IRequestConverter : " + requestConverter.getClass().getSimpleName());
                    break;
                }
            }
        }
        return iRouterAction;
    }
}
