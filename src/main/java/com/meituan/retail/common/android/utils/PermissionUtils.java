/*
 * Answers runtime-permission questions and opens the app's settings page. checkPermissionsGranted
 * is the base check. getDeniedPermissions and hasPermissionPermanentlyDenied call it once per
 * permission, and the latter pairs it with the rationale flag to find permissions the user refused
 * without a further prompt. Results are logged under the permission tag, and each method defers to
 * PatchProxy when a patch is registered.
 */
package com.meituan.retail.common.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PermissionUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 判断某些权限是否都已经赋权
     *
     * @param context     context
     * @param permissions 权限组
     * @return true 所有权限已经获取， false 有权限未被赋予
     */
    public static boolean checkPermissionsGranted(Context context, String... permissions) {
        if (PatchProxy.isSupport(new Object[]{context, permissions}, null, changeQuickRedirect, true, "b73c6c251e091dac3fd56f14818018bb", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context, permissions}, null, changeQuickRedirect, true, "b73c6c251e091dac3fd56f14818018bb");
        }
        Logger2.info("permission", "permissionGranted permissions:" + Arrays.toString(permissions));
        // Below Android 6.0 permissions are granted at install time, so every check returns true.
        // From 6.0 on, the loop stops at the first permission that is not granted. An empty list
        // yields true, and any throwable from the checker yields false, so a failing check counts
        // as not granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : permissions) {
            int selfPermission;
            try {
                selfPermission = PermissionChecker.checkSelfPermission(context, permission);
                Logger2.info("permission", (permission + " selfPermission: " + selfPermission));
            } catch (Throwable e) {
                e.printStackTrace();
                return false;
            }
            // PermissionChecker can also report a denial by app-ops, and that is treated like any
            // other non-granted result.
            if (selfPermission != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;

    }

    /**
     * 获取没有申请到的权限
     *
     * @param context     context
     * @param permissions 权限组
     * @return deniedPermissions 被拒绝的权限列表
     */
    public static String[] getDeniedPermissions(Context context, String[] permissions) {
        if (PatchProxy.isSupport(new Object[]{context, permissions}, null, changeQuickRedirect, true, "15651a1d9be7a0e021c186ea25f36028", 4611686018427387904L)) {
            return (String[]) PatchProxy.accessDispatch(new Object[]{context, permissions}, null, changeQuickRedirect, true, "15651a1d9be7a0e021c186ea25f36028");
        }
        Logger2.info("permission", "getDeniedPermissions:" + Arrays.toString(permissions));
        // Each permission is checked on its own, keeping input order; for example, with CAMERA
        // granted and RECORD_AUDIO not, the input of both gives just RECORD_AUDIO. The result is
        // empty when all are granted, and it is always empty below 6.0.
        List<String> deniedPermList = new ArrayList<>();
        for (String permission : permissions) {
            if (!checkPermissionsGranted(context, permission)) {
                deniedPermList.add(permission);
            }
        }
        return deniedPermList.toArray(new String[deniedPermList.size()]);
    }

    /**
     * 判断是否被永久拒绝了
     *
     * @param activity    activity
     * @param permissions 受限的权限数组
     * @return true 有权限被永久拒绝  false 无权限被永久拒绝
     */
    public static boolean hasPermissionPermanentlyDenied(Activity activity, String... permissions) {
        if (PatchProxy.isSupport(new Object[]{activity, permissions}, null, changeQuickRedirect, true, "fc28b5ac6ded81b9e51a29f8eb430749", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{activity, permissions}, null, changeQuickRedirect, true, "fc28b5ac6ded81b9e51a29f8eb430749");
        }
        Logger2.info("permission", "permNotGrantedNotShowRationale permissions:" + Arrays.toString(permissions));
        // A permission counts as permanently denied when it is not granted and the platform says
        // no rationale should be shown, as after the user declines with "don't ask again". The
        // first such permission returns true; below 6.0 every permission is granted, so the result
        // is false.
        for (String permission : permissions) {
            //1.判断该权限是否已被赋予
            boolean granted = checkPermissionsGranted(activity, permission);
            //2.判断是否需要展示权限说明
            boolean showRational = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            Logger2.info("permission", ("permNotGrantedNotShowRationale " + permission
                    + ", granted:" + granted
                    + ", showRational:" + showRational));
            if (!granted && !showRational)
                return true;
        }
        //3.无任何被永久拒绝的权限,则 return false
        return false;
    }

    /**
     * 打开app 权限设置界面, 用户可以开启/关闭指定的权限
     *
     * @param context context
     */
    public static void openPermissionSettings(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "f920f6a688af99560ca2ca45948f8f33", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "f920f6a688af99560ca2ca45948f8f33");
        } else {
            Logger2.info("permission", "startPermissionSetting");
            // Builds the same details-settings intent as AppSettingsUtils.openAppSettings, but a
            // failure to start it, for example when no activity handles the action, is logged
            // rather than thrown.
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            try {
                context.startActivity(intent);
            } catch (Throwable throwable) {
                Logger2.error("permission", "startPermissionSetting throwable", throwable);
            }
        }
    }
}
