package com.meituan.android.paybase.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.meituan.android.paybase.common.dialog.PayDialog;

/**
 * Runtime permission helpers of the pay pages: whether a permission is held, whether the system
 * still explains it, asking for it, and the tips dialog that sends the user to the app's settings.
 */
public final class PushMessageBuilder {
    private PushMessageBuilder() {
    }

    public static boolean hasPermission(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean shouldShowRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Tells the user why the permission is needed; "settings" opens the app's settings page for a
     * result under the request code, "cancel" runs the given action (may be null).
     */
    public static void showPermissionTipsDialog(final Activity activity, String message, final int requestCode,
            final Runnable onCancel) {
        new PayDialog.Builder(activity).setMessage(message)
                .setLeftButton("Cancel", dialog -> {
                    if (onCancel != null) {
                        onCancel.run();
                    }
                })
                .setRightButton("Settings", dialog -> activity.startActivityForResult(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null)), requestCode))
                .build().show();
    }
}
