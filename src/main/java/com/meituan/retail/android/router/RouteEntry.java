package com.meituan.retail.android.router;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.retail.android.router.intercepter.RouterInterceptor;

import java.util.Arrays;
import java.util.List;

/**
 * A route of a generated table: scheme, host and path (an empty part matches any), the name of the
 * class that handles it (an action or an activity) and the interceptors that run before it.
 */
public class RouteEntry {
    private final String scheme;
    private final String host;
    private final String path;
    private final String className;
    private final List<RouterInterceptor> interceptors;

    public RouteEntry(String scheme, String host, String path, String className, RouterInterceptor... interceptors) {
        this.scheme = scheme == null ? "" : scheme;
        this.host = host == null ? "" : host;
        this.path = path == null ? "" : path;
        this.className = className;
        this.interceptors = Arrays.asList(interceptors == null ? new RouterInterceptor[0] : interceptors);
    }

    public String getClassName() {
        return className;
    }

    public List<RouterInterceptor> getInterceptors() {
        return interceptors;
    }

    /**
     * How closely the entry matches the uri: -1 when a part it names differs; else a given scheme
     * counts 4, a given host 2, a given path 1, so that a scheme's own entry (http, https) wins
     * over a path-only one.
     */
    int score(Uri uri) {
        if (uri == null) {
            return -1;
        }
        int score = 0;
        if (!scheme.isEmpty()) {
            if (!TextUtils.equals(scheme, uri.getScheme())) {
                return -1;
            }
            score += 4;
        }
        if (!host.isEmpty()) {
            if (!TextUtils.equals(host, uri.getHost())) {
                return -1;
            }
            score += 2;
        }
        if (!path.isEmpty()) {
            if (!TextUtils.equals(path, uri.getPath())) {
                return -1;
            }
            score += 1;
        }
        return score;
    }
}
