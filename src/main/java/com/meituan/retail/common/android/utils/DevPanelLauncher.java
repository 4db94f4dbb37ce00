/*
 * Opens the developer environment panel from any Context. It uses an MRN deep link when that panel
 * is enabled, and otherwise an intent action scoped to the app's package; a null context does
 * nothing.
 */
package com.meituan.retail.common.android.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.meituan.retail.c.android.AppDelegate;

public class DevPanelLauncher {

    /**
     * Built once at class load from the package name, so a package a.b gives
     * a.b.intent.action.SWITCH_DEV_ENVIRONMENT.
     */
    private static final String devEnvironmentAction =
            AppDelegate.getAppInfo().getPackageName() + ".intent.action.SWITCH_DEV_ENVIRONMENT";

    public static void startDevPanel(Context context) {
        if (context == null) {
            return;
        }
        if (AppDelegate.isMrnDevPanelEnabled()) {
            Intent mrnIntent = new Intent(Intent.ACTION_VIEW);
            mrnIntent.setData(
                    Uri.parse("app://www.app.example/mrn?mrn_biz=group&mrn_entry=dev-panel&mrn_component=devPanel"));
            // Limiting the intent to the app's own package stops the deep link from resolving to
            // another app.
            mrnIntent.setPackage(context.getPackageName());
            // NEW_TASK lets a context that is not an Activity, such as the application, start the
            // activity.
            mrnIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mrnIntent);
        } else {
            Intent intent = new Intent(devEnvironmentAction);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
