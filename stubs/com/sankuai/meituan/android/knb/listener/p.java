// Stands in for the maker's web container (KNB) listeners.
package com.sankuai.meituan.android.knb.listener;

import android.net.Uri;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

/**
 * Told of the web page's chrome events: console messages and file chooser requests; true when
 * the listener handled the event itself.
 */
public interface p {

    boolean a(ConsoleMessage consoleMessage);

    boolean a(ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams);
}
