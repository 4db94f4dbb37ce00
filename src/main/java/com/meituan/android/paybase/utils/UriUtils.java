package com.meituan.android.paybase.utils;

import android.app.Activity;
import android.content.Context;

/**
 * Opens a pay URI from a pay page (a callback or cashier URL): the app's own screens take the schemes
 * they declare, anything else goes to whatever handles it.
 */
public final class UriUtils {
    private UriUtils() {
    }

    public static void open(Context context, String uri) {
        UrlNavigator.open(context, uri);
    }

    /** Opens the URI inside the app; the page's answer comes back under requestCode. */
    public static void openForResult(Activity activity, String uri, int requestCode) {
        UrlNavigator.openForResult(activity, uri, requestCode);
    }
}
