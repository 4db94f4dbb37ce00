package com.meituan.retail.elephant.init;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

/**
 * Lets the host add query params to web URLs and limit hosts; the list and callback may be null.
 */
public interface UrlConfig {
    void appendParams(@NonNull Uri.Builder builder, @NonNull Uri uri);

    @Nullable
    List<String> getAllowedHosts();

    @Nullable
    LifecycleCallback getLifecycleCallback();

    void init();

    /**
     * Runs before init, when the web module starts.
     */
    default void onPrepare() {
    }

    /**
     * Paths of the app's own pages, or null.
     */
    @Nullable
    default List<String> getPathSegments() {
        return null;
    }
}
