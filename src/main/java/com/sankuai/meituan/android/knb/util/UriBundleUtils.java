package com.sankuai.meituan.android.knb.util;

import android.net.Uri;
import android.os.Bundle;

/**
 * Copies a uri's query parameters into a bundle.
 */
public class UriBundleUtils {

    /** Puts every query parameter of the uri into the bundle as a string. */
    public static void copyQueryToBundle(Uri uri, Bundle bundle) {
        if (uri == null || bundle == null || uri.isOpaque()) {
            return;
        }
        for (String key : uri.getQueryParameterNames()) {
            bundle.putString(key, uri.getQueryParameter(key));
        }
    }

    /** The name a page is preloaded under: its address without query or fragment. */
    public static String getPreloadName(String url) {
        Uri uri = Uri.parse(url);
        return uri.isOpaque() ? url : uri.buildUpon().clearQuery().fragment(null).build().toString();
    }
}
