/*
 * Wraps Android runtime permission checks, requests and rationale queries; the permission checks
 * report granted below API 23 (M). showPermissionDialog ties the pieces together. Its cancel
 * button runs the caller's ClickCallback through DialogClickListener and invokeClickCallback, and
 * its confirm button gets a listener built from the activity and the request code. openAppSettings
 * opens this app's system details page for a result.
 */
package com.meituan.android.paybase.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.Fragment;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.common.dialog.BasicPayDialog;

import java.lang.reflect.Field;

public final class RuntimePermissionUtils {

    /**
     * 检查是否有某个权限
     *
     * @param context    上下文
     * @param permission 权限类型
     * @return 是否已经授权
     */
    public static boolean checkPermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // On M and above, a null context counts as not granted.
        return context != null && isPermissionGranted(context.checkSelfPermission(permission));
    }

    /**
     * 请求权限请求
     *
     * @param activity    当前拥有权限的Activity
     * @param permissions 需要请求的权限
     * @param requestCode 请求码
     */
    public static void requestPermission(Activity activity, String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        if (activity == null) { return;
        }
        // The outcome arrives in the activity's onRequestPermissionsResult with the same
        // requestCode. Below M, or with a null activity, nothing is requested.
        activity.requestPermissions(permissions, requestCode);
    }

    /**
     * 请求权限请求
     *
     * @param fragment    当前拥有权限的fragment
     * @param permissions 需要请求的权限
     * @param requestCode 请求码
     */
    public static void requestFragmentPermission(Fragment fragment, String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        if (fragment == null) { return;
        }
        // The outcome arrives in this support fragment's onRequestPermissionsResult with the same
        // requestCode.
        fragment.requestPermissions(permissions, requestCode);
    }

    /**
     * 权限是否被授权
     *
     * @param grantResult 授权结果，
     *                    如果是PERMISSION_GRANTED表示已授权权限，如果是PERMISSION_DENIED表示没有授权权限
     * @return 是否已经授权
     */
    public static boolean isPermissionGranted(int grantResult) {
        // Below M the result code is ignored, so even PERMISSION_DENIED reads as granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (PackageManager.PERMISSION_GRANTED == grantResult) {
            return true;
        } else if (PackageManager.PERMISSION_DENIED == grantResult) {
            return false;
        }
        // Any code other than PERMISSION_GRANTED, including unexpected values, yields false.
        return false;
    }

    /**
     * 检查是否有Camera权限
     *
     * @param camera 打开camera的时候返回的Camera实例
     * @return 实际是否拥有相机权限
     */
    @MTPaySuppressFBWarnings("DP_DO_INSIDE_DO_PRIVILEGED")
    public static boolean hasCameraPermission(Camera camera) {
        boolean hasPermission = false;
        try {
            // A null camera leaves the result false.
            if (camera != null) {
                // The private mHasPermission field is read by reflection only on VIVO ROMs; on
                // other ROMs a non-null camera is taken as permission.
                if (RomUtils.isVivo()) {
                    Field field = camera.getClass().getDeclaredField("mHasPermission");
                    field.setAccessible(true);
                    // If the field is missing or holds null, the exception is caught below and the
                    // result stays false.
                    hasPermission = (Boolean) field.get(camera);
                } else {
                    hasPermission = true;
                }
            }
        } catch (Exception e) {
            AnalyseUtils.logEvent("", new AnalyseUtils.InfoBuilder().add("scene", "RuntimePermissionUtils_isReallyHasCameraPermission").add("message", e.getMessage()).build());
        }
        return hasPermission;
    }

    /**
     * 检查是否再次弹出询问用户的权限请求提示对话框
     *
     * @param activity   当前activity
     * @param permission 需要再次请求是否显示授权提示的权限类型
     * @return 是否需要再次弹出
     */
    public static boolean shouldShowRationale(Activity activity, String permission) {
        // The activity must be non-null on M and above; below M the result is always false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.shouldShowRequestPermissionRationale(permission);
    }

    /**
     * 检查是否再次弹出询问用户的权限请求提示对话框 – Fragment版本
     *
     * @param fragment   当前fragment
     * @param permission 需要再次请求是否显示授权提示的权限类型
     * @return 是否需要再次弹出
     */
    public static boolean shouldShowFragmentRationale(Fragment fragment, String permission) {
        // Same as shouldShowRationale, with the query made on the support fragment instead.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && fragment.shouldShowRequestPermissionRationale(permission);
    }

    /**
     * 显示权限授权对话框
     *
     * @param activity      宿主Activity
     * @param message       提示信息
     * @param requestCode   请求码
     * @param clickCallback 点击回调
     */
    public static void showPermissionDialog(final Activity activity, String message, final int requestCode,
                                            final ClickCallback clickCallback) {
        // Without an activity no dialog is shown, and the callback never runs.
        if (activity == null) { return;
        }
        new BasicPayDialog.Builder(activity)
                .setMessage(message)
                .setLeftButton(activity.getString(R.string.paybase__permission_btn_cancel), DialogClickListener.createListener(clickCallback))
                .setRightButton(activity.getString(R.string.paybase__permission_btn_ok), SettingsClickListener.createListener(activity, requestCode))
                .build()
                .show();
    }

    /**
     * 触发点击回调
     *
     * @param clickCallback 用户设置的回调
     * @param dialog        当前对话框
     */
    public static void invokeClickCallback(ClickCallback clickCallback, Dialog dialog) {
        // A null callback makes the cancel click a no-op.
        if (clickCallback != null) {
            clickCallback.onClick();
        }
    }

    /**
     * 打开系统设置
     *
     * @param activity    宿主Activity
     * @param requestCode 请求码
     * @param dialog      dialog
     */
    public static void openAppSettings(Activity activity, int requestCode, Dialog dialog) {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI points the details screen at this app; the result comes back to
        // onActivityResult under requestCode.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 取消按钮点击回调接口
     */
    public interface ClickCallback {
        /**
         * Called when the cancel button of the permission dialog is clicked.
         */
        void onClick();
    }
}
