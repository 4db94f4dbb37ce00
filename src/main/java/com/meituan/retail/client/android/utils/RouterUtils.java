package com.meituan.retail.client.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.meituan.retail.common.android.utils.NavigationHelper;

/** Opens an in-app route (a path or a full url) through the app's router. */
public class RouterUtils {
    public static void openRoute(Context context, String route) {
        NavigationHelper.openUrl(context, route);
    }

    // Opens an in-app link for a result to the activity
    public static void openForResult(Activity activity, String url, int requestCode) {
        NavigationHelper.openUrlForResult(activity, url, requestCode);
    }

    public static void navigate(Context context, String url) {
        NavigationHelper.openUrl(context, url);
    }

    /** Starts the page of the intent from the context; from outside an activity in a new task. */
    public static void startActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Starts the page of the intent, as startActivity does. */
    public static void open(Context context, Intent intent) {
        startActivity(context, intent);
    }

    public static void startIntent(Context context, Intent intent) {
        startActivity(context, intent);
    }

    /** Opens an in-app link (a path or a full url), as openRoute does. */
    public static void open(Context context, String url) {
        openRoute(context, url);
    }

    /** Opens an in-app link (a path or a full url), as openRoute does. */
    public static void openUrl(Context context, String url) {
        openRoute(context, url);
    }

    /** The activity the context wraps, else the context itself. */
    public static Context getBaseContext(Context context) {
        Context c = context;
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? c : context;
    }

    // Goods coupons
    /** The activity behind the context, or null. */
    public static Activity getActivityFromContext(Context context) {
        Context c = getBaseContext(context);
        return c instanceof Activity ? (Activity) c : null;
    }

    /** The activity behind the context, or null (the refund page and others). */
    public static Activity getActivity(Context context) {
        return getActivityFromContext(context);
    }

    /** Opens an in-app link (a path or a full url), as openRoute does. */
    public static void openLink(Context context, String url) {
        openRoute(context, url);
    }

    /** Starts the page the intent names from the activity. */
    public static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }


    /** Opens an in-app link with extras for the page it opens. */
    public static void openWithExtras(Context context, String url, android.os.Bundle extras) {
        NavigationHelper.openUrlWithExtras(context, url, extras);
    }
}
