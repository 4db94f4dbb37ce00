// Stands in for the maker's router (WMRouter).
package com.sankuai.waimai.router.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.sankuai.meituan.serviceloader.ServiceLoader2;
import com.sankuai.waimai.router.core.e;
import com.sankuai.waimai.router.core.f;
import com.sankuai.waimai.router.core.g;
import com.sankuai.waimai.router.core.j;

/**
 * The app's root route handler. A uri that a generated route table registered (the
 * {@link IUriAnnotationInit} classes in ServiceLoader2's map, loaded on first use) goes to its
 * route handler. Any other uri of the app's own scheme and host, or a bare path, opens
 * the activity whose manifest filter matches it (inside this app); other uris are opened by
 * whatever app handles them. Extras, flags and a request code come from the request's fields.
 */
public class a extends f {

    public static final String FIELD_EXTRAS = "com.sankuai.waimai.router.activity.intent_extra";
    public static final String FIELD_REQUEST_CODE = "com.sankuai.waimai.router.activity.request_code";
    public static final String FIELD_FLAGS = "com.sankuai.waimai.router.activity.flags";

    private final Context context;
    private final String scheme;
    private final String host;
    private UriAnnotationHandler annotationHandler;

    public a(Context context, String scheme, String host) {
        this.context = context.getApplicationContext();
        this.scheme = scheme;
        this.host = host;
    }

    public String getScheme() {
        return scheme;
    }

    public String getHost() {
        return host;
    }

    /** The routes of the generated tables; they are loaded on the first call. */
    public synchronized UriAnnotationHandler getAnnotationHandler() {
        if (annotationHandler == null) {
            UriAnnotationHandler routes = new UriAnnotationHandler(scheme, host);
            // The loader reads its table with the app's context, also when routing comes first.
            ServiceLoader2.setAppContext(context);
            for (IUriAnnotationInit table : ServiceLoader2.load(IUriAnnotationInit.class, null)) {
                table.init(routes);
            }
            annotationHandler = routes;
        }
        return annotationHandler;
    }

    @Override
    protected void dispatch(@NonNull final j request, final e listener) {
        UriAnnotationHandler routes = getAnnotationHandler();
        if (!routes.has(request.getUri())) {
            super.dispatch(request, listener);
            return;
        }
        routes.handle(request, new g() {
            @Override
            public void a() {
                finish(request, 404, listener);
            }

            @Override
            public void a(int resultCode) {
                finish(request, resultCode, listener);
            }
        });
    }

    @Override
    protected int handle(@NonNull j request) {
        Uri uri = request.getUri();
        if (uri == null || uri == Uri.EMPTY) {
            return 400;
        }
        boolean own = TextUtils.isEmpty(uri.getScheme());
        if (own) {
            uri = uri.buildUpon().scheme(scheme).authority(host).build();
        } else {
            own = TextUtils.equals(uri.getScheme(), scheme) && TextUtils.equals(uri.getHost(), host);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (own) {
            intent.setPackage(context.getPackageName());
        }
        Bundle extras = request.getField(Bundle.class, FIELD_EXTRAS);
        if (extras != null) {
            intent.putExtras(extras);
        }
        Integer flags = request.getField(Integer.class, FIELD_FLAGS);
        if (flags != null) {
            intent.addFlags(flags);
        }
        Context from = request.getContext() == null ? context : request.getContext();
        if (from.getPackageManager().resolveActivity(intent, 0) == null) {
            return 404;
        }
        Integer requestCode = request.getField(Integer.class, FIELD_REQUEST_CODE);
        try {
            if (from instanceof Activity && requestCode != null && requestCode >= 0) {
                ((Activity) from).startActivityForResult(intent, requestCode);
            } else {
                if (!(from instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                from.startActivity(intent);
            }
        } catch (ActivityNotFoundException | SecurityException ex) {
            return 404;
        }
        return 200;
    }
}
