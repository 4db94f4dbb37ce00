package com.meituan.android.paycommon.lib.webview.specialcontainer.maillogin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meituan.android.paybase.webview.WebViewFragment;

/**
 * The mail sign-in page of MonitorUrlWebActivity: shows "url" and watches where the page goes.
 * When it reaches a URL that starts with "monitor_url" (where the mail service sends a signed-in
 * user), the screen closes with RESULT_OK and that URL as its data.
 */
public class MailLoginWebFragment extends WebViewFragment {
    public static final String MONITOR_URL_KEY = "monitor_url";

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        getWebView().setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                return onUrl(url);
            }
        });
        super.onViewCreated(view, savedInstanceState);
    }

    /** True when the URL is the monitored one and the screen has closed with it. */
    boolean onUrl(String url) {
        String monitorUrl = getArguments() == null ? null : getArguments().getString(MONITOR_URL_KEY);
        Activity activity = getActivity();
        if (TextUtils.isEmpty(monitorUrl) || url == null || !url.startsWith(monitorUrl) || activity == null) {
            return false;
        }
        activity.setResult(Activity.RESULT_OK, new Intent().setData(Uri.parse(url)));
        activity.finish();
        return true;
    }
}
