// Stands in for the maker's router (WMRouter).
package com.sankuai.waimai.router.core;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * The root of the route chain: runs the request through the added steps in order; a request that
 * every step passes on goes to {@link #handle}, which ends it.
 */
public abstract class f {

    private final List<i> chain = new ArrayList<>();

    public synchronized f a(i interceptor) {
        if (interceptor != null) {
            chain.add(interceptor);
        }
        return this;
    }

    public synchronized List<i> getChain() {
        return new ArrayList<>(chain);
    }

    /**
     * Routes the request; the listener, when given, hears how it ended.
     */
    public void b(@NonNull final j request, final e listener) {
        next(request, getChain(), 0, listener);
    }

    private void next(final j request, final List<i> steps, final int index, final e listener) {
        if (index >= steps.size()) {
            dispatch(request, listener);
            return;
        }
        final boolean[] done = new boolean[1];
        try {
            steps.get(index).a(request, new g() {
                @Override
                public void a() {
                    if (!done[0]) {
                        done[0] = true;
                        next(request, steps, index + 1, listener);
                    }
                }

                @Override
                public void a(int resultCode) {
                    if (!done[0]) {
                        done[0] = true;
                        finish(request, resultCode, listener);
                    }
                }
            });
        } catch (RuntimeException ex) {
            d.error(ex);
            finish(request, 500, listener);
        }
    }

    /**
     * Ends a request that every step passed on: by default with what {@link #handle} returns.
     */
    protected void dispatch(@NonNull j request, e listener) {
        finish(request, handle(request), listener);
    }

    protected static void finish(j request, int code, e listener) {
        d.info("route %s -> %d", request.getUri(), code);
        if (listener != null) {
            if (code == 200) {
                listener.onSuccess(request);
            } else {
                listener.onError(request, code);
            }
        }
    }

    /**
     * Opens what the request names when no step ended it; returns 200 or an error code.
     */
    protected abstract int handle(@NonNull j request);
}
