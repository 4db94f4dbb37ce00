/*
 * Opens the hybrid payment page in WebViewActivity, joining a base host chosen by the current
 * environment with a fixed resource path.
 */
package com.meituan.retail.elephant.initimpl.router.action;

import android.content.Context;
import android.net.Uri;

import com.meituan.android.paybase.webview.WebViewActivity;
import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.common.android.utils.ApiUrls;

public class ConchHybridAction extends BaseBundleAction {

    @Override
    public void execute(Context context, Uri uri) {
        WebViewActivity.open(context, getBaseUrl() + "resource/conch-hybrid/index.html?notitlebar=1");
    }

    // 根据当前环境选择支付页面域名
    private static String getBaseUrl() {
        // Checks run in order: production host first, then staging consumer host, then the feature
        // flag; when none match, the host is the same one production uses.
        if (ApiUrls.HostUrls.isProductionHost()) {
            return "https://npay.shop-portal.example/";
        } else if (ApiUrls.HostUrls.isStagingConsumerHost()) {
            return "http://stable.pay.st.corp-portal.example/";
        } else if (AppDelegate.isFeatureEnabled()) {
            return "http://stable.pay.test.corp-portal.example/";
        } else {
            return "https://npay.shop-portal.example/";
        }
    }

}
