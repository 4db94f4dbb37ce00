/*
 * Answers URL allow checks and the URL list by delegating to the object returned by
 * ConfigFactory.getConfig(). init takes a Context but does nothing.
 */
package com.meituan.android.mrn.config;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class UrlListConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void init(Context context) {
    }

    public static boolean isAllowed(String shortUrl) {
            // A short URL is allowed exactly when the config's isEnabled returns true for it.
            return ConfigFactory.getConfig().isEnabled(shortUrl);
        }


    public static List<String> getUrls() {
            return ConfigFactory.getConfig().getAssetPaths();
    }
}
