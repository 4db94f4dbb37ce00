package com.meituan.android.paybase.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens a URL from a pay page: the app's own screens take the schemes they declare, anything else
 * goes to whatever handles the link; a web page opened for a result shows in the pay web screen.
 * A URL nothing handles is ignored.
 */
public final class UrlNavigator {
    private UrlNavigator() {
    }

    public static void open(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(context.getPackageName());
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent.setPackage(null);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // nothing handles the link
        }
    }

    public static void openUrl(Context context, String url) {
        open(context, url);
    }

    public static void openForResult(Activity activity, String url, int requestCode) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(activity.getPackageName());
        if (url.startsWith("http://") || url.startsWith("https://")) {
            // a web page opens in the pay web screen, as BankCardListActivity.openCallbackUrl opens one
            intent.setClass(activity, com.meituan.android.paybase.webview.WebViewActivity.class).putExtra("url", url);
        }
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException ignored) {
            // nothing in the app handles the link
        }
    }

    /** The same as openForResult. */
    public static void openUrlForResult(Activity activity, String url, int requestCode) {
        openForResult(activity, url, requestCode);
    }

    public static void navigate(Activity activity, String url, int requestCode) {
        openForResult(activity, url, requestCode);
    }

    /** Opens the URL; newTask starts it in a task of its own. */
    public static void navigate(Activity activity, String url, boolean newTask) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (!newTask) {
            open(activity, url);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // nothing handles the link
        }
    }
}
