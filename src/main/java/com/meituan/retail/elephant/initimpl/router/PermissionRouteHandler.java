/*
 * Asks the user for a runtime permission named in the route Uri and lets the answer decide the
 * route. A Uri without a "permission" parameter passes straight on with callback.a(). Otherwise
 * the handler needs an Activity context and subscribes PermissionResultAction to the
 * PermissionRequest stream. handlePermissionResult then turns a grant into callback.a() and a
 * refusal into callback.a(200), and errors along the way also end in callback.a(200).
 */
package com.meituan.retail.elephant.initimpl.router;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.retail.core.android.permissions.Permission;
import com.meituan.retail.core.android.permissions.PermissionRequest;
import com.meituan.retail.app.android.router.RetailRouteHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.router.core.g;
import com.sankuai.waimai.router.core.j;

import rx.functions.Action1;

public class PermissionRouteHandler extends RetailRouteHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void a(@NonNull j request, @NonNull final g callback) {
        Object[] patchArgs = {request, callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // A patch redirect that claims this method takes over and the permission flow below is
        // skipped.
        if (PatchProxy.isSupport(patchArgs, this, redirect, false, "73da52bef4fe74c6ae1641d45991f0f3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(patchArgs, this, redirect, false, "73da52bef4fe74c6ae1641d45991f0f3");
            return;
        }
        Uri parse = request.f();
        // A request without a Uri ends with callback.a(200).
        if (parse == null) {
            callback.a(200);
        } else if (parse.getQueryParameterNames().contains("permission")) {
            String permissionName = parse.getQueryParameter("permission");
            if (TextUtils.isEmpty(permissionName)) {
                callback.a();
                return;
            }
            Context context = request.e();
            // PermissionRequest is built from an Activity, so any other context, such as an
            // application context, ends with callback.a(200).
            if (!(context instanceof Activity)) {
                callback.a(200);
                return;
            }
            Activity activity = (Activity) context;
            try {
                // Errors emitted by the permission stream reach the doOnError action, which casts
                // them to Throwable and calls a(200); emitted results go to
                // PermissionResultAction.
                new PermissionRequest(activity).request(permissionName).doOnError(new Action1() { // from class: com.meituan.retail.elephant.initimpl.router.PermissionRouteHandler.1
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onError(Throwable error) {
                        Object[] patchArgs = {error};
                        ChangeQuickRedirect redirect = changeQuickRedirect;
                        if (PatchProxy.isSupport(patchArgs, this, redirect, false, "89b63cfc7a606c7a9ba3de5725c18aa1", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(patchArgs, this, redirect, false, "89b63cfc7a606c7a9ba3de5725c18aa1");
                        } else {
                            callback.a(200);
                        }
                    }

                    @Override // rx.functions.Action1
                    public void call(Object value) {
                        onError((Throwable) value);
                    }
                }).subscribe(PermissionResultAction.create(callback));
            } catch (Exception e) {
                // Only exceptions thrown while building the request or subscribing land here, not
                // errors the stream emits later.
                callback.a(200);
            }
        } else {
            callback.a();
        }
    }

    /**
     * A granted permission leads to callback.a() and any other result to callback.a(200);
     * permission must be non-null because its granted field is read directly.
     */
    public static void handlePermissionResult(g callback, Permission permission) {
        Object[] patchArgs = {callback, permission};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(patchArgs, null, redirect, true, "c5898e71cbe62134031344f63b1ab208", 4611686018427387904L)) {
            PatchProxy.accessDispatch(patchArgs, null, redirect, true, "c5898e71cbe62134031344f63b1ab208");
        } else if (permission.granted) {
            callback.a();
        } else {
            callback.a(200);
        }
    }
}
