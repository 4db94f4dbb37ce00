/*
 * Reports whether the app currently holds runtime permissions, as a map from permission name to
 * the text "true" or "false". A single named permission is checked directly. With no name, the
 * permissions requested by the app's own package are read from PackageManager and each one is
 * checked in turn. Every check uses the context held by HolmesState, which must be set before any
 * call.
 */
package com.meituan.android.common.holmes.scanner;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.meituan.android.common.holmes.HolmesState;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Holmes运行时权限信息扫描
 */
public class PermissionScanner {
    /**
     * Static hook that the method below consults first. When PatchProxy.isSupport accepts it,
     * PatchProxy.accessDispatch supplies the result and the method body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取权限授权信息
     *
     * @param path 待查询的权限名，传入空字符串则返回所有权限申请情况
     * @return 权限名到授权状态（"true"/"false"）的映射
     */
    public static Map<String, String> getPermissionStatus(String path) {
        if (PatchProxy.isSupport(new Object[]{path}, null, changeQuickRedirect, true, "19ab8ec81aca3e03cd93a21895d1301b", 4611686018427387904L)) {
            return (Map<String, String>) PatchProxy.accessDispatch(new Object[]{path}, null, changeQuickRedirect, true, "19ab8ec81aca3e03cd93a21895d1301b");
        }
        if (HolmesState.getContext() == null) {
            throw new RuntimeException("context is null");
        }
        Map<String, String> map = new HashMap<>();
        // A null or empty name selects the all-permissions branch. A name such as
        // "android.permission.CAMERA" yields one entry, for example CAMERA mapped to "false" when
        // it is not granted.
        if (!TextUtils.isEmpty(path)) {
            boolean status = (ContextCompat.checkSelfPermission(HolmesState.getContext(), path) == PackageManager.PERMISSION_GRANTED);
            map.put(path, String.valueOf(status));
        } else {
            PackageManager pm = HolmesState.getContext().getPackageManager();
            PackageInfo packageInfo = null;
            try {
                // A NameNotFoundException is swallowed here. It surfaces instead as the
                // RuntimeException below, because packageInfo stays null.
                packageInfo = pm.getPackageInfo(HolmesState.getContext().getPackageName(), PackageManager.GET_PERMISSIONS);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            if (packageInfo == null) {
                throw new RuntimeException("PackageInfo is null");
            }
            String[] strings = packageInfo.requestedPermissions;
            // requestedPermissions is null when the manifest requests none, so such an app gets an
            // exception rather than an empty map.
            if (strings == null) {
                throw new RuntimeException("no permissions");
            }
            for (String permission : strings) {
                // Blank entries are skipped, and a repeated name just overwrites its own key with
                // the same status.
                if (!TextUtils.isEmpty(permission)) {
                    boolean status = (ContextCompat.checkSelfPermission(HolmesState.getContext(), permission) == PackageManager.PERMISSION_GRANTED);
                    map.put(permission, String.valueOf(status));
                }
            }
        }
        return map;
    }
}
