package com.meituan.android.paybase.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.meituan.android.paybase.common.dialog.PayDialog;

/**
 * The pay pages' runtime permission helpers, with the dialog shown once a permission is denied
 * for good: "settings" opens the app's settings page for a result, "cancel" tells the listener.
 */
public final class PermissionUtils {
    public interface OnDialogClickListener {
        void onClick();
    }

    private PermissionUtils() {
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean shouldShowPermissionRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void showPermissionDeniedDialog(final Activity activity, String message, final int requestCode,
            final OnDialogClickListener onCancel) {
        new PayDialog.Builder(activity).setMessage(message)
                .setLeftButton("Cancel", dialog -> {
                    if (onCancel != null) {
                        onCancel.onClick();
                    }
                })
                .setRightButton("Settings", dialog -> activity.startActivityForResult(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null)), requestCode))
                .build().show();
    }
}
