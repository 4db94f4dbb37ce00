/*
 * Handles a routing request by launching the page for a "url" extra from a fragment, so that the
 * page's result comes back to that fragment. The request's activity extras supply the url. The url
 * is taken out, and it goes with the remaining extras to MrnDispatcher.createIntentForPath. The
 * fragment then starts the resulting intent with the request code from NavigationHelper. When
 * there are no extras or the url is empty, callback.a is called with 200 and nothing is launched.
 */
package com.meituan.retail.c.android.mrn.router.action;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.meituan.retail.mall.android.mrn.router.MrnDispatcher;
import com.meituan.retail.common.android.utils.BundleUtils;
import com.meituan.retail.common.android.utils.NavigationHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.router.core.g;
import com.sankuai.waimai.router.core.h;
import com.sankuai.waimai.router.core.j;

/**
 * 请求 activity 路由
 */
public class StartActivityForResultAction extends h {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void a(@NonNull j request, @NonNull g callback) {
        // When PatchProxy reports support for this call, the whole body is skipped and the call
        // goes to accessDispatch in the else branch.
        if (!PatchProxy.isSupport(new Object[]{request, callback}, this, changeQuickRedirect, false, "565b7ab83448a0aeb2011ddf243f3c84", 4611686018427387904L)) {
            Bundle bundle = BundleUtils.getActivityExtras(request);
            if (bundle == null) {
                callback.a(200);
                return;
            }
            String url = bundle.getString("url");
            if (TextUtils.isEmpty(url)) {
                callback.a(200);
                return;
            }
            // The url is removed so the built intent does not carry it again as an ordinary extra
            // alongside the other extras.
            bundle.remove("url");
            try {
                int requestCode = NavigationHelper.getRequestCode(request);
                Fragment fragment = request.a(Fragment.class, "fragment");
                Intent intent = MrnDispatcher.createIntentForPath(request.e(), url, bundle);
                fragment.startActivityForResult(intent, requestCode);
            } catch (Exception e) {
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{request, callback}, this, changeQuickRedirect, false, "565b7ab83448a0aeb2011ddf243f3c84");
        }
    }

    /**
     * Answers true for every request, whatever it holds.
     */
    @Override
    public boolean a(@NonNull j request) {
        return true;
    }
}
