package com.meituan.retail.android.router;

import com.meituan.retail.android.router.action.NoFoundAction;
import com.meituan.retail.android.router.chain.InterceptorChain;
import com.meituan.retail.android.router.intercepter.RealCallInterceptor;
import com.meituan.retail.android.router.intercepter.RouteCallback;
import com.meituan.retail.android.router.intercepter.RouterInterceptor;

import java.util.ArrayList;
import java.util.List;

/**
 * The retail router: a request runs the interceptors of the route its uri matches, in the order
 * the table gives them, then the route's action (RealCallInterceptor). A uri no route takes goes
 * to NoFoundAction. The request's callback hears the outcome.
 */
public class Router {

    /** The code a route ends with when no action takes its uri. */
    static final int CODE_NOT_FOUND = 401;

    public static void route(final RouterRequest request) {
        RouteEntry entry = RouteRegistry.find(request.getUri());
        List<RouterInterceptor> interceptors = new ArrayList<>();
        if (entry != null) {
            interceptors.addAll(entry.getInterceptors());
        }
        interceptors.add(new RealCallInterceptor());
        final RouteCallback callback = request.getCallback();
        new InterceptorChain(request, interceptors, new RouteCallback() {
            @Override
            public void onSuccess(RouterResponse response) {
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onFailure(RouterResponse response) {
                if (response.getCode() == CODE_NOT_FOUND) {
                    RouterUtils.Logger.log("Router no action for " + request.getUri());
                    new NoFoundAction().action(request);
                }
                if (callback != null) {
                    callback.onFailure(response);
                }
            }
        }).proceed();
    }
}
