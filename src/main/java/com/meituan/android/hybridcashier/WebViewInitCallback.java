/*
 * Adapts the KNB init-failure listener to the fragment: onError passes its fragment and the error
 * to HybridCashierFragment.onInitFailed.
 */
package com.meituan.android.hybridcashier;

import com.sankuai.meituan.android.knb.listener.OnWebViewInitFailedListener;

public final class WebViewInitCallback implements OnWebViewInitFailedListener {

    private final HybridCashierFragment fragment;

    public WebViewInitCallback(HybridCashierFragment fragment) {
        this.fragment = fragment;
    }

    public static OnWebViewInitFailedListener create(HybridCashierFragment fragment) {
        return new WebViewInitCallback(fragment);
    }

    @Override
    public void onError(Throwable error) {
        HybridCashierFragment.onInitFailed(fragment, error);
    }
}
