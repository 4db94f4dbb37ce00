/*
 * Intercepts routes launched from an Activity and hands them to ExternalJumpIntercept, which may
 * consume the jump or open the main screen directly. The intent rebuilt from the request's uri and
 * extras is first offered to handleJump; if that declines and no jump is already processing, the
 * main screen is opened and the route is aborted with -600. Requests from non-Activity contexts,
 * or arriving while a jump is processing, continue down the chain.
 */
package com.meituan.retail.c.android.router.interceptor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.retail.android.router.RouterRequest;
import com.meituan.retail.android.router.chain.InterceptorChain;
import com.meituan.retail.android.router.intercepter.RouterInterceptor;
import com.meituan.retail.c.android.app.poi.jump.ExternalJumpIntercept;
import com.meituan.retail.c.android.ui.main.MainActivity;
import com.meituan.retail.client.android.utils.LogUtils2;
import com.meituan.retail.client.android.utils.UriUtils;

/**
 * 用来检测是否是跳转到主界面
 */
public class CheckMainActivityInterceptor implements RouterInterceptor {

    private static final String KEY_TAB_NAME = "tab";

    @Override
    public void intercept(InterceptorChain chain) {
        final RouterRequest request = chain.getRequest();
        Context context = request.getContext();
        Bundle bundle = request.getExtras();
        if (context != null && context instanceof Activity) {
            // The intent carries the request's uri and extras so ExternalJumpIntercept sees the
            // full destination.
            Intent intent = new Intent();
            intent.setData(request.getUri());
            intent.putExtras(bundle);

            if (ExternalJumpIntercept.getInstance().handleJump(((Activity) context), intent)) {
                // 已经处理，中止本次路由
                chain.abort(-600);
                return;
            }

            // While a jump is reported as in progress, the request is passed on instead of opening
            // the main screen again.
            if (!ExternalJumpIntercept.getInstance().isProcessing()) {
                LogUtils2.log("mall_router", "jumpToMainActivityWithInitPoiAnd2TargetPage:" + request.getUri());
                String tabName = UriUtils.getParamOrDefault(request.getUri(), KEY_TAB_NAME, "");
                String referId = request.getUri().getQueryParameter("utm_source");
                // The referrer variant is used only when a tab is given, utm_source is present and
                // the upper-cased tab, e.g. "home" becoming "HOME", resolves to the HOME tab id; a
                // utm_source of abc yields a referrer uri carrying utm_source=abc.
                if (!TextUtils.isEmpty(tabName) && referId != null
                        && MainActivity.Tab.of(tabName.toUpperCase()).getId() == MainActivity.Tab.HOME.getId()) {
                    Uri referUri = Uri.parse("http://report.retail.example?utm_source=" + referId);
                    ExternalJumpIntercept.getInstance().jumpToMainWithReferrer(((Activity) context), intent, referUri);
                } else {
                    ExternalJumpIntercept.getInstance().jumpToMain((Activity) context, intent);
                }
                // 已直接跳转，中止本次路由
                chain.abort(-600);
            } else {
                chain.proceed();
            }

        } else {
            chain.proceed();
        }
    }
}
