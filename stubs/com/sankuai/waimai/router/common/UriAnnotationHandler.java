// Stands in for the maker's router (WMRouter).
package com.sankuai.waimai.router.common;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.sankuai.waimai.router.core.f;
import com.sankuai.waimai.router.core.g;
import com.sankuai.waimai.router.core.h;
import com.sankuai.waimai.router.core.i;
import com.sankuai.waimai.router.core.j;

import java.util.HashMap;
import java.util.Map;

/**
 * The routes the generated tables register: scheme, host and path to a handler (or an activity
 * named by its class name), with interceptors that run before it. An empty scheme or host stands
 * for the root handler's own.
 */
public class UriAnnotationHandler {

    private final String defaultScheme;
    private final String defaultHost;
    private final Map<String, Route> routes = new HashMap<>();

    public UriAnnotationHandler(String defaultScheme, String defaultHost) {
        this.defaultScheme = defaultScheme;
        this.defaultHost = defaultHost;
    }

    public void register(String scheme, String host, String path, Object handler, boolean exported,
                         i... interceptors) {
        if (!(handler instanceof h) && !(handler instanceof String)) {
            throw new IllegalArgumentException("route " + path + ": no handler " + handler);
        }
        routes.put(key(scheme, host, path), new Route(handler, exported, interceptors));
    }

    private String key(String scheme, String host, String path) {
        String s = TextUtils.isEmpty(scheme) ? defaultScheme : scheme;
        String o = TextUtils.isEmpty(host) ? defaultHost : host;
        String p = TextUtils.isEmpty(path) ? "/" : (path.startsWith("/") ? path : "/" + path);
        return s + "://" + o + p;
    }

    /** True when a route is registered for the uri. */
    public boolean has(Uri uri) {
        return find(uri) != null;
    }

    private Route find(Uri uri) {
        if (uri == null) {
            return null;
        }
        return routes.get(key(uri.getScheme(), uri.getHost(), uri.getPath()));
    }

    /** Runs the uri's route: its interceptors in order, then its handler. */
    public void handle(@NonNull final j request, @NonNull final g callback) {
        Route route = find(request.getUri());
        if (route == null) {
            callback.a(404);
            return;
        }
        final Route r = route;
        f chain = new f() {
            @Override
            protected int handle(@NonNull j req) {
                // The route's handler passed the request on: nothing takes it.
                return 404;
            }
        };
        for (i interceptor : r.interceptors) {
            chain.a(interceptor);
        }
        chain.a(new i() {
            @Override
            public void a(@NonNull j req, @NonNull g cb) {
                if (r.handler instanceof h) {
                    ((h) r.handler).b(req, cb);
                } else {
                    cb.a(startActivity(req, (String) r.handler));
                }
            }
        });
        chain.b(request, new com.sankuai.waimai.router.core.e() {
            @Override
            public void onSuccess(@NonNull j req) {
                callback.a(200);
            }

            @Override
            public void onError(@NonNull j req, int resultCode) {
                callback.a(resultCode);
            }
        });
    }

    private static int startActivity(j request, String className) {
        Context from = request.getContext();
        Intent intent = new Intent().setComponent(new ComponentName(from, className));
        Bundle extras = request.getField(Bundle.class, a.FIELD_EXTRAS);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (from.getPackageManager().resolveActivity(intent, 0) == null) {
            return 404;
        }
        from.startActivity(intent);
        return 200;
    }

    private static final class Route {
        final Object handler;
        // Whether the route may be opened from outside the app; kept as the table gives it (the
        // app routes only from inside).
        final boolean exported;
        final i[] interceptors;

        Route(Object handler, boolean exported, i[] interceptors) {
            this.handler = handler;
            this.exported = exported;
            this.interceptors = interceptors == null ? new i[0] : interceptors;
        }
    }
}
