/*
 * Helpers for crash reports that read the app's version name, name an activity, and format dates
 * as yyyy-MM-dd HH:mm:ss. The two-argument getActivityName does the work and the one-argument form
 * delegates to it with an empty default. formatDate shares one formatter across threads under a
 * lock.
 */
package com.meituan.crashreporter.util;

import android.app.Activity;
import android.content.Context;

import com.meituan.crashreporter.ActivityNameProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static String getAppVersionName(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "1fe54bcea45d9a496003c0183794acb6", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "1fe54bcea45d9a496003c0183794acb6");
        }
        // Starts empty so that any failure in the package lookup, including a null context, yields
        // an empty string instead of an exception; a package with no version name still returns
        // null.
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0x00004000).versionName;
        } catch (Throwable ignored) {
        }
        return versionName;
    }

    public static String getActivityName(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "740d973e67764b7751b8b4a8895132f5", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "740d973e67764b7751b8b4a8895132f5");
        }
        // A null activity therefore yields an empty string.
        return getActivityName(activity, "");
    }

    public static String getActivityName(Activity activity, String defaultValue) {
        if (PatchProxy.isSupport(new Object[]{activity, defaultValue}, null, changeQuickRedirect, true, "f94ce62823fcbe1c35faeb1bba58615a", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{activity, defaultValue}, null, changeQuickRedirect, true, "f94ce62823fcbe1c35faeb1bba58615a");
        }
        if (activity == null) {
            return defaultValue;
        }
        // An activity implementing ActivityNameProvider can name a different class for the report;
        // if it returns null, the activity's own class name is used.
        if (activity instanceof ActivityNameProvider) {
            Class clazz = ((ActivityNameProvider) activity).getActivityClass();
            if (clazz != null) {
                return clazz.getName();
            }
        }
        return activity.getClass().getName();
    }

    public static String formatDate(Date date) {
        if (PatchProxy.isSupport(new Object[]{date}, null, changeQuickRedirect, true, "b9998e8edd4e88e62ae7656aac6c1098", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{date}, null, changeQuickRedirect, true, "b9998e8edd4e88e62ae7656aac6c1098");
        }
        // SimpleDateFormat is not thread-safe, so the shared instance is locked while formatting;
        // it uses the default locale and time zone captured when the class loaded.
        synchronized (dateFormat) {
            return dateFormat.format(date);
        }
    }
}
