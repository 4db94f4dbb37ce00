// Stands in for the retail router's interceptor chain (package not in the tree).
package com.meituan.retail.android.router.chain;

import com.meituan.retail.android.router.RouterRequest;
import com.meituan.retail.android.router.RouterResponse;
import com.meituan.retail.android.router.intercepter.RouteCallback;
import com.meituan.retail.android.router.intercepter.RouterInterceptor;

import java.util.List;

/**
 * Runs a request through interceptors in order. proceed() hands it to the next one; abort(code)
 * and onError(code) end it as failed with that code; onComplete() ends it with the response set.
 * It ends once; later calls are ignored.
 */
public class InterceptorChain {
    private final RouterRequest request;
    private final List<RouterInterceptor> interceptors;
    private final RouteCallback callback;
    private int index;
    private RouterResponse response;
    private boolean finished;

    public InterceptorChain(RouterRequest request, List<RouterInterceptor> interceptors, RouteCallback callback) {
        this.request = request;
        this.interceptors = interceptors;
        this.callback = callback;
    }

    public RouterRequest getRequest() {
        return request;
    }

    public void proceed() {
        if (finished) {
            return;
        }
        if (index < interceptors.size()) {
            interceptors.get(index++).intercept(this);
        } else {
            onComplete();
        }
    }

    /** Marks the chain as waiting for an interceptor's later proceed() or fail(code); it ends only then. */
    public void hold() {
    }

    public void fail(int code) {
        onError(code);
    }

    public void abort(int code) {
        onError(code);
    }

    public void onError(int code) {
        if (finished) {
            return;
        }
        finished = true;
        callback.onFailure(RouterResponse.create().code(code));
    }

    public void setResponse(RouterResponse response) {
        this.response = response;
    }

    public void onComplete() {
        if (finished) {
            return;
        }
        finished = true;
        callback.onSuccess(response != null ? response : RouterResponse.create().code(200));
    }
}
