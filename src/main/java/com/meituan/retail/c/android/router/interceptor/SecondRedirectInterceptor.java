/*
 * Handles a redirect query flag: a value of 1 replaces the current route with a link fetched from
 * the backend, while other values let the route continue. For 1, the new-user banner is requested
 * for the current city and POI ids, and however the call ends the original chain is aborted with
 * -400; only a successful response with a non-empty jump url also opens that url. The result is
 * asynchronous, so the chain is not settled when intercept returns.
 */
package com.meituan.retail.c.android.router.interceptor;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.retail.android.router.RouterRequest;
import com.meituan.retail.android.router.chain.InterceptorChain;
import com.meituan.retail.android.router.intercepter.RouterInterceptor;
import com.meituan.retail.c.android.api.ApiClient;
import com.meituan.retail.c.android.api.RetailService;
import com.meituan.retail.c.android.app.AppEnvironment;
import com.meituan.retail.c.android.model.BannerInfo;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.network.RequestCallback;
import com.meituan.retail.c.android.poi.PoiManager;
import com.meituan.retail.client.android.utils.RouterUtils;
import com.meituan.retail.client.android.utils.StringUtils;

import java.util.Set;

public class SecondRedirectInterceptor implements RouterInterceptor {

    private static final String KEY_SECOND_REDIRECT = "redirect";

    @Override
    public void intercept(final InterceptorChain chain) {
        final RouterRequest request = chain.getRequest();
        Uri uri = request.getUri();

        // A null uri is stopped with -100 before query names are read.
        if (uri == null) {
            chain.abort(-100);
            return;
        }

        // Captured by the callback below, so it must stay effectively final.
        Context context = request.getContext();
        Set<String> parameterNames = uri.getQueryParameterNames();

        if (parameterNames.contains(KEY_SECOND_REDIRECT)) {
            String redirectTag = uri.getQueryParameter(KEY_SECOND_REDIRECT);
            // Empty or non-numeric values such as "true" continue unchanged.
            if (TextUtils.isEmpty(redirectTag) || !TextUtils.isDigitsOnly(redirectTag)) {
                chain.proceed();
                return;
            }
            final int flag = Integer.parseInt(redirectTag);
            // Only 1 triggers the lookup; 0 and other numbers such as 3 proceed.
            switch (flag) {
                case 0:
                    chain.proceed();
                    break;
                case 1:
                    ApiClient.create(RetailService.class).getNewUserBanner(
                            AppEnvironment.getInstance().getCityId(),
                            PoiManager.getInstance().getPoiId()
                    ).enqueue(new RequestCallback<BannerInfo, BaseResponse>() {
                        @Override
                        public void onFailure(@NonNull ApiError<BaseResponse> error) {
                            chain.abort(-400);
                        }

                        @Override
                        public void onSuccess(@Nullable BannerInfo result) {
                            // A null body or blank jump url leaves no destination, so the route
                            // simply ends.
                            if (result == null || StringUtils.isEmpty(result.newUserBannerJumpUrl)) {
                                chain.abort(-400);
                                return;
                            }

                            // 接口返回跳转链接
                            RouterUtils.openUrl(context, result.newUserBannerJumpUrl, KEY_SECOND_REDIRECT);

                            // The original route is aborted even after opening the fetched url, so
                            // the request that carried the redirect flag never continues.
                            chain.abort(-400);
                        }
                    });
                    break;
                default:
                    chain.proceed();
                    break;

            }
        } else {
            chain.proceed();
        }
    }
}
