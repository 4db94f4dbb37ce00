/*
 * Supplies the web-view screen for web payment by overriding the fragment factory of
 * WebViewActivity, so the page is hosted in a WebPayFragment unless PatchProxy takes over the
 * call.
 */
package com.meituan.android.paymentchannel.webpay;

import android.support.v4.app.Fragment;

import com.meituan.android.paybase.webview.BaseWebFragment;
import com.meituan.android.paybase.webview.WebViewActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MTCPayWebActivity extends WebViewActivity {

    /**
     * Shared by all instances and handed to PatchProxy on each call of createWebFragment.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public BaseWebFragment createWebFragment() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = MTCPayWebActivity.changeQuickRedirect;
        // Robust hotfix: route to a patched implementation when one is installed
        if (PatchProxy.isSupport(args, this, redirect, false, "de447e824de34740f4650369cc4bb9bf", 4611686018427387904L)) {
            return (BaseWebFragment) PatchProxy.accessDispatch(args, this, redirect, false,
                    "de447e824de34740f4650369cc4bb9bf");
        }
        // The fragment is created by class name with the activity's fragment arguments attached,
        // then returned as a BaseWebFragment.
        return (WebPayFragment) Fragment.instantiate(this, WebPayFragment.class.getName(), getFragmentArguments());
    }
}
