/*
 * Decides, for each router request, whether the jump is handled here or passed down the
 * interceptor chain. It needs an Activity context; any other request goes straight to the next
 * node. It copies the request URI and extras into a transfer Intent and lets ExternalJumpIntercept
 * try to take the jump first. If that declines, this class opens the target itself, but only when
 * no external interception is in progress and either the request needs login or the app is in the
 * foreground. Every path ends with exactly one call to chain.proceed() or chain.onComplete().
 */
package com.meituan.retail.app.android.router.interceptor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.retail.android.app.ApplicationStatusHelper;
import com.meituan.retail.android.router.RouterRequest;
import com.meituan.retail.android.router.chain.InterceptorChain;
import com.meituan.retail.android.router.intercepter.RouterInterceptor;
import com.meituan.retail.c.android.app.poi.jump.ExternalJumpIntercept;
import com.meituan.retail.c.android.ui.main.MainActivity;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.common.android.utils.UriUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 主界面跳转拦截器
 */
public class MainJumpInterceptor implements RouterInterceptor {
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void intercept(@NonNull InterceptorChain chain) {
        // When patchRedirect holds a patch for this method, the call is forwarded to it and the
        // body below is skipped; needsLogin has the same guard.
        if (PatchProxy.isSupport(new Object[]{chain}, this, patchRedirect, false, "7e36274ec1bac56f8fb983e72a28ece1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{chain}, this, patchRedirect, false, "7e36274ec1bac56f8fb983e72a28ece1");
            return;
        }
        RouterRequest request = chain.getRequest();
        Context context = request.getContext();
        Bundle bundle = request.getExtras();

        if (context == null || !(context instanceof Activity)) {
            // 没有可用的 Activity，交给下一个节点
            chain.proceed();
            return;
        }
        // The transfer Intent carries both the URI and the request extras, so
        // ExternalJumpIntercept sees the same data whether it intercepts here or opens the page
        // below.
        Intent transferIntent = new Intent();
        transferIntent.setData(request.getUri());
        transferIntent.putExtras(bundle);
        // 1. 外部拉起拦截
        if (ExternalJumpIntercept.getInstance().interceptExternalJump((Activity) context, transferIntent)) {
            // 如果进入了另一个Activity并进行跳转，那么拦截器后面的方法都停止执行
            chain.onComplete();
            return;
        } else if (!ExternalJumpIntercept.getInstance().isIntercepting()
                && (needsLogin(request.getUri(), bundle) || ApplicationStatusHelper.getInstance().isInForeground())) {
            Logger2.info("mall_router", "jumpToMainActivityWithInitPoiAnd2TargetPage:" + request.getUri());

            // 2. toTab 若是home页，需要特殊跳转
            String tabName = UriUtils.getQueryParamOrDefault(request.getUri(), "tab", "");
            String utm_source = request.getUri().getQueryParameter("utm_source");
            // The monitored path needs three things: a non-empty tab that maps to the home tab,
            // and a utm_source parameter. The tab name is upper-cased first, so tab=home matches
            // HOME. The utm_source value is appended to a report URI, which is passed alongside
            // the transfer Intent.
            if (!TextUtils.isEmpty(tabName) && (utm_source != null) &&
                    MainActivity.Tab.of(tabName.toUpperCase()).getValue() == MainActivity.Tab.HOME.getValue()) {
                Uri monitorUri = Uri.parse("http://report.meituan.com?utm_source=" + utm_source);
                ExternalJumpIntercept.getInstance().
                        openWithTransferIntentAndUri((Activity) context, transferIntent, monitorUri);
            } else {
                ExternalJumpIntercept.getInstance().openWithTransferIntent((Activity) context, transferIntent);
            }
            chain.onComplete();
        } else {
            // 3. 交给下一个节点处理
            chain.proceed();
        }
    }

    /**
     * Returns true only when the extras hold from equal to 1 and the URI has need_login parsing to
     * 1 or a non-empty permission parameter. Example: from=1 with need_login=01 gives true, since
     * 01 is all digits and parses to 1. from=1 with need_login=2 and no permission gives false.
     */
    private boolean needsLogin(Uri uri, Bundle extras) {
        if (PatchProxy.isSupport(new Object[]{uri, extras}, this, patchRedirect, false, "676ed461e9ef076fe07a2850d5b47b7a", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{uri, extras}, this, patchRedirect, false, "676ed461e9ef076fe07a2850d5b47b7a");
        } else {
            if (extras == null) {
                return false;
            }
            int from;
            try {
                // Bundle.getInt returns 0 for a missing key, so a request without this extra falls
                // through to false, the same as the fallback value 2.
                from = extras.getInt("com.sankuai.waimai.router.from");
            } catch (Exception ex) {
                from = 2;
            }
            if (from != 1) {
                return false;
            }
            if (uri == null) {
                return false;
            }
            String needLogin = uri.getQueryParameter("need_login");
            if (!TextUtils.isEmpty(needLogin)) {
                if (TextUtils.isDigitsOnly(needLogin)) {
                    try {
                        if (Integer.parseInt(needLogin) == 1) {
                            return true;
                        }
                    } catch (Exception ignore) {
                    }
                }
            }
            String permission = uri.getQueryParameter("permission");
            if (!TextUtils.isEmpty(permission)) {
                return true;
            }
            return false;
        }
    }
}
