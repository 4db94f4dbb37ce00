/*
 * Implements UrlConfig with no behavior: appendParams leaves the builder untouched, init does
 * nothing, and neither allowed hosts nor a lifecycle callback is given.
 */
package com.meituan.retail.elephant.init;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

public class DefaultUrlConfig implements UrlConfig {
    @Override // com.meituan.retail.elephant.init.UrlConfig
    public void appendParams(Uri.Builder builder, @NonNull Uri uri) {
    }

    @Override // com.meituan.retail.elephant.init.UrlConfig
    public void init() {
    }

    @Override // com.meituan.retail.elephant.init.UrlConfig
    @Nullable
    public List<String> getAllowedHosts() {
        // Null rather than an empty list, so a caller must check for null before iterating.
        return null;
    }

    @Override // com.meituan.retail.elephant.init.UrlConfig
    @Nullable
    public LifecycleCallback getLifecycleCallback() {
        return null;
    }
}
