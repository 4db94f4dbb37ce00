/*
 * Web view activity whose fragment is a PayWebFragment, created through the createWebViewFragment
 * hook of WebViewActivity.
 */
package com.meituan.android.cashier.activity;

import android.support.v4.app.Fragment;

import com.meituan.android.cashier.fragment.PayWebFragment;
import com.meituan.android.paybase.webview.WebViewActivity;
import com.meituan.android.paybase.webview.WebViewFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MTCPayWebActivity extends WebViewActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MTCPayWebActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "00a23c40e0f7cc7bfb820b32c79341b0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "00a23c40e0f7cc7bfb820b32c79341b0", new Class[0], Void.TYPE);
        }
    }

    @Override
    public WebViewFragment createWebViewFragment() {
        // Fragment.instantiate creates PayWebFragment by class name through its no-argument
        // constructor and sets getFragmentArguments() as its arguments. A PatchProxy redirect
        // returns the dispatched result instead. The cast holds because PayWebFragment is a
        // WebViewFragment subclass.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ab81dd2d4709f1323f29252f4b4ba585", 4611686018427387904L, new Class[0], WebViewFragment.class) ? (WebViewFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ab81dd2d4709f1323f29252f4b4ba585", new Class[0], WebViewFragment.class) : (PayWebFragment) Fragment.instantiate(this, PayWebFragment.class.getName(), getFragmentArguments());
    }
}
