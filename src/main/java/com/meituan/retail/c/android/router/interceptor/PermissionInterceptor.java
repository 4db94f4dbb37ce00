/*
 * Asks for the runtime permissions named in the route uri before letting the route continue. A
 * request with a non-empty permission query value needs an Activity context; the permission
 * request's outcome then decides, asynchronously, whether the chain proceeds or aborts with -300.
 * Uris without that parameter, or with it empty, pass through unchanged.
 */
package com.meituan.retail.c.android.router.interceptor;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.retail.android.router.RouterRequest;
import com.meituan.retail.android.router.chain.InterceptorChain;
import com.meituan.retail.android.router.intercepter.RouterInterceptor;
import com.meituan.retail.c.android.permissions.PermissionRequest;

import java.util.Set;

import rx.functions.Action1;

/**
 * 权限控制拦截器
 */
public class PermissionInterceptor implements RouterInterceptor {

    public static final String KEY_PERMISSION = "permission";

    @Override
    public void intercept(final InterceptorChain chain) {
        final RouterRequest request = chain.getRequest();
        Uri uri = request.getUri();
        // Without a uri nothing can be checked, so the route stops with -100.
        if (uri == null) {
            chain.abort(-100);
        } else {
            Set<String> parameterNames = uri.getQueryParameterNames();
            if (parameterNames.contains(KEY_PERMISSION)) {
                String permissions = uri.getQueryParameter(KEY_PERMISSION);
                // A present but empty value, as in "?permission=", asks for nothing and proceeds.
                if (TextUtils.isEmpty(permissions)) {
                    chain.proceed();
                } else {
                    final Context context = request.getContext();
                    // The permission request is built from an Activity, so other contexts,
                    // including null, abort with -300.
                    if (!(context instanceof Activity)) {
                        chain.abort(-300);
                    } else {
                        Activity activity = (Activity) context;
                        try {
                            PermissionRequest permissionRequest = new PermissionRequest(activity);
                            // The raw query value is passed unchanged; an error callback and a
                            // denied result both abort with -300, and only a granted result
                            // proceeds.
                            permissionRequest
                                    .request(permissions)
                                    .onError(new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable result) {
                                            chain.abort(-300);
                                        }
                                    })
                                    .onSuccess(result -> {
                                        if (result.granted) {
                                            chain.proceed();
                                        } else {
                                            chain.abort(-300);
                                        }
                                    });
                        } catch (Exception e) {
                            // Exceptions thrown while building or starting the request are treated
                            // like a denial.
                            chain.abort(-300);
                        }
                    }
                }
            } else {
                chain.proceed();
            }
        }
    }

}
