// Stands in for the maker's router (WMRouter).
package com.sankuai.waimai.router.core;

import android.support.annotation.NonNull;

/**
 * A route handler: {@link #a(j)} says whether it takes the request, {@link #a(j, g)} handles it
 * and ends it through the callback with a result code (200 when handled).
 */
public abstract class h {

    /** Whether this handler takes the request. */
    public abstract boolean a(@NonNull j request);

    /** Handles the request and ends it through the callback. */
    public abstract void a(@NonNull j request, @NonNull g callback);

    /**
     * Runs the request: a request this handler does not take is passed on ({@link g#a()}), else
     * it is handled; a handler that throws ends it with 500.
     */
    public void b(@NonNull j request, @NonNull g callback) {
        if (!a(request)) {
            callback.a();
            return;
        }
        try {
            a(request, callback);
        } catch (RuntimeException ex) {
            d.error(ex);
            callback.a(500);
        }
    }
}
