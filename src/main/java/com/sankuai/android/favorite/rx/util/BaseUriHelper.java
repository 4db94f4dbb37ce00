package com.sankuai.android.favorite.rx.util;

import android.net.Uri;

import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.c.android.init.RetailInitConfig;

/**
 * The root of the app's own links (its scheme and host), on which the favorite links are built.
 */
public final class BaseUriHelper {

    private BaseUriHelper() {
    }

    public static Uri.Builder newBuilder() {
        return Uri.parse(new RetailInitConfig(AppDelegate.getAppContext()).getSchema()).buildUpon();
    }
}
