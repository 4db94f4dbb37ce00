// Stands in for the maker's web container (KNB) listeners.
package com.sankuai.meituan.android.knb.listener;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;

/**
 * Told of the web page's loading: started, finished, failed, SSL errors, and asked before the
 * page leaves for a url (true when the listener handled it itself).
 */
public interface q extends b {

    void a(String url, Bitmap favicon);

    void a(String url);

    void a(int errorCode, String description, String failingUrl);

    void a(SslErrorHandler handler, SslError error);
}
