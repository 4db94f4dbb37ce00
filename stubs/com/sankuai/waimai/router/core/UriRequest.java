// Stands in for the maker's router (WMRouter).
package com.sankuai.waimai.router.core;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * A routing request: the uri to open, the context to open it from, and named fields that the
 * interceptors and the handler read and write.
 */
public class UriRequest {

    private final Context context;
    private Uri uri;
    private final Map<String, Object> fields = new HashMap<>();

    public UriRequest(Context context, Uri uri) {
        this.context = context;
        this.uri = uri == null ? Uri.EMPTY : uri;
    }

    public UriRequest(Context context, String uri) {
        this(context, uri == null ? Uri.EMPTY : Uri.parse(uri));
    }

    public Context getContext() {
        return context;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public synchronized <T> T getField(Class<T> type, String key) {
        Object value = fields.get(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }

    public synchronized void putField(String key, Object value) {
        if (value == null) {
            fields.remove(key);
        } else {
            fields.put(key, value);
        }
    }

    public synchronized boolean hasField(String key) {
        return fields.containsKey(key);
    }

    /** A field of the given type, or null (0 for Integer fields that are absent). */
    public <T> T a(Class<T> type, String key) {
        T value = getField(type, key);
        if (value == null && type == Integer.class) {
            return type.cast(0);
        }
        return value;
    }

    public int a(String key, int defaultValue) {
        Integer value = getField(Integer.class, key);
        return value == null ? defaultValue : value;
    }
}
