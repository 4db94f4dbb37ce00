package com.sankuai.meituan.android.knb.h;

import android.net.Uri;
import android.os.Bundle;

/**
 * The web container's uri helper: hands a link's query parameters on as screen extras.
 */
public class UriQueryUtils {

    /** Puts each query parameter of the uri into the bundle as a string (the first value of a repeated name). */
    public static void a(Uri uri, Bundle extras) {
        for (String name : uri.getQueryParameterNames()) {
            extras.putString(name, uri.getQueryParameter(name));
        }
    }
}
