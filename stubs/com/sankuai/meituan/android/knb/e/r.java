// Stands in for the maker's web container (KNB) page listener.
package com.sankuai.meituan.android.knb.e;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;

/**
 * Told of the web page's loading: asked before it leaves for a url (b), started (a), finished (c),
 * failed, SSL errors.
 */
public interface r {
    boolean b(String url);

    void a(String url, Bitmap favicon);

    void c(String url);

    void a(int errorCode, String description, String failingUrl);

    void a(SslErrorHandler handler, SslError error);
}
