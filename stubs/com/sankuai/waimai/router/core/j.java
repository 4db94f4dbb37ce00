// Stands in for the maker's router (WMRouter).
package com.sankuai.waimai.router.core;

import android.content.Context;
import android.net.Uri;

/**
 * A routing request (see {@link UriRequest}) with the short accessors the handlers use.
 */
public class j extends UriRequest {

    public j(Context context, Uri uri) {
        super(context, uri);
    }

    public j(Context context, String uri) {
        super(context, uri);
    }

    /** The context the request is opened from. */
    public Context e() {
        return getContext();
    }

    /** The uri to open. */
    public Uri f() {
        return getUri();
    }

    public j a(String key, Object value) {
        putField(key, value);
        return this;
    }
}
