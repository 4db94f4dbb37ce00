/*
 * Intercepts URIs carrying redirect=1. For these it fetches the new-user banner jump URL from the
 * home page service, using the current server time and POI id, and opens that URL when the
 * response holds a non-blank one. A request without the redirect parameter, or with a value that
 * is empty, non-numeric or not 1, goes to the next interceptor through onNext. A request that
 * triggers the fetch is always finished with onComplete(200) rather than onNext, whether the
 * banner opened, was empty, or the call failed.
 */
package com.meituan.retail.app.android.router.interceptor;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.retail.c.android.api.IHomePageService;
import com.meituan.retail.android.app.ServerTime;
import com.meituan.retail.c.android.model.NewUserBanner;
import com.meituan.retail.android.network.NetworkResult;
import com.meituan.retail.android.network.Networks;
import com.meituan.retail.android.network.ResponseSubscriber;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.common.android.utils.FormatUtils;
import com.meituan.retail.common.android.utils.NavigationHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.router.core.UriCallback;
import com.sankuai.waimai.router.core.UriInterceptor;
import com.sankuai.waimai.router.core.UriRequest;

import java.util.Set;

/**
 * 新人 banner 跳转拦截器
 */

public class NewUserBannerInterceptor implements UriInterceptor {
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void intercept(@NonNull UriRequest request, @NonNull UriCallback result) {
        if (PatchProxy.isSupport(new Object[]{request, result}, this, patchRedirect, false, "a9278d669b67bc0253bc2b82fe457fba", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{request, result}, this, patchRedirect, false, "a9278d669b67bc0253bc2b82fe457fba");
            return;
        }
        final Uri uri = request.getUri();
        // A request without a URI is completed with code 200 instead of being passed on.
        if (uri == null) {
            result.onComplete(200);
            return;
        }
        final Context context = request.getContext();
        final Set<String> queryParams = uri.getQueryParameterNames();
        if (queryParams.contains("redirect")) {
            final String redirect = uri.getQueryParameter("redirect");
            // The digit check guards Integer.parseInt below, so a value such as redirect=yes
            // passes the request on instead of throwing.
            if (TextUtils.isEmpty(redirect) || !TextUtils.isDigitsOnly(redirect)) {
                result.onNext();
                return;
            }
            if (Integer.parseInt(redirect) == 1) {
                // On this path intercept itself calls neither onNext nor onComplete; the
                // subscriber's callbacks finish the request once the banner call returns or fails.
                Networks.create(IHomePageService.class).getNewUserBannerJumpUrl(ServerTime.getInstance().getTime(), PoiManager.getInstance().getPoiId2()).subscribe(new ResponseSubscriber<NewUserBanner>() {
                    @Override
                    public void onResponse(@Nullable NewUserBanner response) {
                        handleBanner(response);
                    }
                    @Override
                    public void onFailed(@NonNull NetworkResult error) {
                        if (PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, "f49c96d76dd370009dda3c43fb23b10d", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, "f49c96d76dd370009dda3c43fb23b10d");
                            return;
                        }
                        // A failed banner request still completes with 200, and no page is opened.
                        result.onComplete(200);
                    }

                    public void handleBanner(@Nullable NewUserBanner banner) {
                        if (PatchProxy.isSupport(new Object[]{banner}, this, patchRedirect, false, "234275af1537b61131916276110ef584", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{banner}, this, patchRedirect, false, "234275af1537b61131916276110ef584");
                            return;
                        }
                        // A null banner or a blank jump URL opens nothing; both branches then
                        // complete with 200.
                        if (banner != null && !FormatUtils.isBlank(banner.newUserBannerJumpUrl)) {
                            NavigationHelper.openUrlDefault(context, banner.newUserBannerJumpUrl);
                            result.onComplete(200);
                        } else {
                            result.onComplete(200);
                        }
                    }
                });
            } else {
                result.onNext();
            }
        } else {
            result.onNext();
        }
    }
}
