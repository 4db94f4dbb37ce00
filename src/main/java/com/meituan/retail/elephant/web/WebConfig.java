package com.meituan.retail.elephant.web;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.retail.elephant.init.LifecycleCallback;
import com.meituan.retail.elephant.init.UrlConfig;
import com.meituan.retail.elephant.init.WebAuthConfig;

import java.util.List;

/**
 * The web container's settings as the app gave them: the url config (parameters added to page
 * urls, allowed hosts, page callbacks) and the web auth config.
 */
public final class WebConfig {

    private static final WebConfig INSTANCE = new WebConfig();
    private UrlConfig urlConfig;
    private WebAuthConfig webAuthConfig;

    private WebConfig() {
    }

    public static WebConfig getInstance() {
        return INSTANCE;
    }

    public synchronized void setUrlConfig(UrlConfig config) {
        this.urlConfig = config;
    }

    public synchronized UrlConfig getUrlConfig() {
        return urlConfig;
    }

    public synchronized void setWebAuthConfig(WebAuthConfig config) {
        this.webAuthConfig = config;
        com.sankuai.meituan.android.knb.DebugUtils.setWhiteListProvider(config);
    }

    public synchronized WebAuthConfig getWebAuthConfig() {
        return webAuthConfig;
    }

    /**
     * The web module starts only once the app gave its url config.
     */
    public synchronized boolean isWebInitEnabled() {
        return urlConfig != null;
    }

    @Nullable
    public synchronized LifecycleCallback getLifecycleCallback() {
        return urlConfig == null ? null : urlConfig.getLifecycleCallback();
    }

    @Nullable
    public synchronized List<String> getValidDomains() {
        return urlConfig == null ? null : urlConfig.getAllowedHosts();
    }

    public void appendParameters(@NonNull Uri.Builder builder, @NonNull Uri uri) {
        UrlConfig config = getUrlConfig();
        if (config != null) {
            config.appendParams(builder, uri);
        }
    }
}
