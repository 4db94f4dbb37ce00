// Stand-in for the newer pay SDK's web page base (com.meituan.android.paybase.webview): a web view
// under a back button; the page may set the button's icon and listener, else the button goes back.
// A page that goes to a meituanpayment link with "pay_result" closes the screen with that result.
package com.meituan.android.paybase.webview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class BaseWebFragment extends Fragment {
    /** A setting the page may give before its views are made. */
    public static final class Setting<T> {
        private T value;

        public void set(T value) {
            this.value = value;
        }

        public T get() {
            return value;
        }
    }

    public final Setting<Integer> backButtonIcon = new Setting<>();
    public final Setting<View.OnClickListener> backButtonListener = new Setting<>();
    private WebView webView;
    private ImageView backButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        backButton = new ImageView(inflater.getContext());
        backButton.setContentDescription("back");
        root.addView(backButton);
        webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return finishWithPayResult(url);
            }
        });
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (backButtonIcon.get() != null) {
            backButton.setImageResource(backButtonIcon.get());
        }
        backButton.setOnClickListener(backButtonListener.get() != null ? backButtonListener.get() : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!onBackPressed() && getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        String url = getArguments() == null ? null : getArguments().getString("url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * A page ends its flow by going to a link of the app's pay scheme that carries "pay_result": the
     * screen closes with that result (RESULT_OK, the "pay_result" extra), which its opener waits for.
     */
    private boolean finishWithPayResult(String url) {
        android.net.Uri link = android.net.Uri.parse(url);
        String result = link.isHierarchical() ? link.getQueryParameter("pay_result") : null;
        if (!"meituanpayment".equals(link.getScheme()) || result == null || getActivity() == null) {
            return false;
        }
        try {
            getActivity().setResult(android.app.Activity.RESULT_OK, new android.content.Intent().putExtra("pay_result", Integer.parseInt(result)));
        } catch (NumberFormatException e) {
            return false;
        }
        getActivity().finish();
        return true;
    }

    public WebView getWebView() {
        return webView;
    }

    public View getBackButton() {
        return backButton;
    }

    /** Goes back in the page's history; false when it is at its start. */
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
