/*
 * Handles a redirect by opening the page named in the link's url query parameter in
 * RetailWebActivity, after URL-decoding it once more.
 */
package com.meituan.retail.c.android.ui.jump.redirect;

import android.content.Intent;
import android.net.Uri;

import com.meituan.retail.c.android.webview.RetailWebActivity;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.URLDecoder;

public class RedirectWebViewActivity extends BaseRedirectActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RedirectWebViewActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "08e5a181e47dec118232d64751ab6e28", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "08e5a181e47dec118232d64751ab6e28", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void handleUri(Uri data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "754bb44099f16fac55fad9a2d3c46404", 4611686018427387904L, new Class[]{Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "754bb44099f16fac55fad9a2d3c46404", new Class[]{Uri.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(this, RetailWebActivity.class);
        // getQueryParameter has already decoded once, so the value is decoded twice in total. For
        // example, url=a%252Fb gives a%2Fb here and a/b after URLDecoder.decode.
        String url = data.getQueryParameter("url");
        try {
            RetailWebActivity.start(this, URLDecoder.decode(url, "UTF-8"));
        } catch (Exception e) {
            Logger2.error("throwable", "URLDecoder.decode exception", e);
        }
    }
}
