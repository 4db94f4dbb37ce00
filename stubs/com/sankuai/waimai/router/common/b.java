// Stands in for the maker's router (WMRouter).
package com.sankuai.waimai.router.common;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.sankuai.waimai.router.core.e;
import com.sankuai.waimai.router.core.j;

/**
 * A request built step by step and started with {@link #g()} on the router's root handler.
 */
public class b extends j {

    private e listener;

    public b(Context context, String uri) {
        super(context, uri);
    }

    public b(Context context, Uri uri) {
        super(context, uri);
    }

    /** Intent flags of the activity to open. */
    public b a(int flags) {
        putField(a.FIELD_FLAGS, flags);
        return this;
    }

    /** Request code: the activity is opened for a result. */
    public b b(int requestCode) {
        putField(a.FIELD_REQUEST_CODE, requestCode);
        return this;
    }

    /** Extras of the activity to open. */
    public b a(Bundle extras) {
        Bundle all = getField(Bundle.class, a.FIELD_EXTRAS);
        if (all == null) {
            all = new Bundle();
            putField(a.FIELD_EXTRAS, all);
        }
        if (extras != null) {
            all.putAll(extras);
        }
        return this;
    }

    @Override
    public b a(String key, Object value) {
        putField(key, value);
        return this;
    }

    public b a(e onComplete) {
        this.listener = onComplete;
        return this;
    }

    /** Starts the request. */
    public void g() {
        com.sankuai.waimai.router.a.a(this, listener);
    }
}
