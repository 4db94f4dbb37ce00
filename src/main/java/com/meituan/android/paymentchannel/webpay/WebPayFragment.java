package com.meituan.android.paymentchannel.webpay;

import com.meituan.android.paybase.webview.WebViewFragment;

/**
 * The web pay page of MTCPayWebActivity: the pay page at the "url" argument in the pay web
 * container, going back through the page's history before it leaves.
 */
public class WebPayFragment extends WebViewFragment {
}
