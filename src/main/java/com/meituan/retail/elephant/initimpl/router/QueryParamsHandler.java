/*
 * Copies a route Uri's non-empty query parameters, as strings, into the activity extras.
 * queryToBundle builds the parameter bundle, and the handler merges it over the bundle from
 * BundleUtils.getActivityExtras. The handler then adds the "from" value, passes the result to
 * request.a under the intent-extra key and continues with callback.a().
 */
package com.meituan.retail.elephant.initimpl.router;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.retail.app.android.router.RetailRouteHandler;
import com.meituan.retail.common.android.utils.BundleUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.router.core.g;
import com.sankuai.waimai.router.core.j;

import java.util.Set;

public class QueryParamsHandler extends RetailRouteHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void a(@NonNull j request, @NonNull g callback) {
        Object[] patchArgs = {request, callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(patchArgs, this, redirect, false, "4a6bc87608bd4f41561006ad86bc1517", 4611686018427387904L)) {
            PatchProxy.accessDispatch(patchArgs, this, redirect, false, "4a6bc87608bd4f41561006ad86bc1517");
            return;
        }
        Uri parse = request.f();
        // Without a Uri there is nothing to copy; unlike LoginInterceptor and
        // PermissionRouteHandler, this handler passes on with a() rather than a(200).
        if (parse == null) {
            callback.a();
            return;
        }
        Bundle bundle = BundleUtils.getActivityExtras(request);
        Bundle queryBundle = queryToBundle(parse);
        // putAll lets a query value replace an existing extra of the same name.
        bundle.putAll(queryBundle);
        // The Integer from request.a for the "from" key is unboxed with intValue(), so an absent
        // value would throw NullPointerException here.
        bundle.putInt("com.sankuai.waimai.router.from", request.a(Integer.class, "com.sankuai.waimai.router.from").intValue());
        request.a("com.sankuai.waimai.router.activity.intent_extra", bundle);
        callback.a();
    }

    public Bundle queryToBundle(Uri queryUri) {
        Object[] patchArgs = {queryUri};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(patchArgs, this, redirect, false, "969332b0a9b1b336e27432ce434ad6fe", 4611686018427387904L)) {
            return (Bundle) PatchProxy.accessDispatch(patchArgs, this, redirect, false, "969332b0a9b1b336e27432ce434ad6fe");
        }
        Bundle extras = new Bundle();
        // Opaque URIs such as "mailto:x" have no query part, and getQueryParameterNames throws on
        // them, so they yield an empty bundle.
        if (queryUri.isOpaque()) {
            return extras;
        }
        Set<String> names = queryUri.getQueryParameterNames();
        if (names == null) {
            return extras;
        }
        for (String name : names) {
            // getQueryParameter returns only the first value for a name, and empty values are
            // dropped: "?a=1&b=&a=2" gives a="1" and no b. Values stay strings, so "?n=5" stores
            // the CharSequence "5", not an int.
            String value = queryUri.getQueryParameter(name);
            if (!TextUtils.isEmpty(value)) {
                extras.putCharSequence(name, value);
            }
        }
        return extras;
    }
}
