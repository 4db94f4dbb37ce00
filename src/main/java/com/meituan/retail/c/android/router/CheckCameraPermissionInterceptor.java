/*
 * Lets a route continue only when the current screen holds the camera permission. intercept takes
 * the Context from the chain's request. A non-Activity context aborts at once with -300. Otherwise
 * a PermissionRequest for CAMERA is started, and its callback either proceeds the chain or aborts
 * it with -300 and shows a dialog. That dialog, built by showPermissionSettingDialog, has one
 * button that calls openAppSetting, which opens this app's page in system settings so the user can
 * grant the permission there.
 */
package com.meituan.retail.c.android.router;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.meituan.retail.android.router.chain.InterceptorChain;
import com.meituan.retail.android.router.intercepter.RouterInterceptor;
import com.meituan.retail.c.android.permissions.PermissionRequest;
import com.meituan.retail.c.android.permissions.PermissionResult;
import com.meituan.retail.c.android.resources.StringResources;
import com.meituan.retail.c.android.widget.dialog.AlertDialogBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 检查Camera权限拦截器
 */
public class CheckCameraPermissionInterceptor implements RouterInterceptor {

    /**
     * Static hook passed to every PatchProxy check in this class. When PatchProxy.isSupport
     * reports true for a method, the call goes to PatchProxy.accessDispatch and the method's own
     * body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public CheckCameraPermissionInterceptor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "34dbe1e2e457f93793c4cc1c2732781c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "34dbe1e2e457f93793c4cc1c2732781c", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void intercept(InterceptorChain chain) {
        // When the call is dispatched, the return keeps the body below from also proceeding or
        // aborting the same chain.
        if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, false, "40154fbe6bca2705b0797b63c7f0d2fa", 4611686018427387904L, new Class[]{InterceptorChain.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, false, "40154fbe6bca2705b0797b63c7f0d2fa", new Class[]{InterceptorChain.class}, Void.TYPE);
            return;
        }
        // Both the permission request and the settings dialog need an Activity, so the context is
        // checked before anything is asked.
        final Context context = chain.getRequest().getContext();
        if (!(context instanceof Activity)) {
            // This is the same code used for a denied permission, so a caller cannot tell a
            // non-Activity context from a refusal by the code alone.
            chain.abort(-300);
            return;
        }
        // The chain is resolved only inside the callback, so intercept itself returns without
        // proceeding or aborting.
        new PermissionRequest((Activity) context)
                .setPermission(Manifest.permission.CAMERA)
                .setRequestCode(1)
                .setCallback(permissionResult -> {
                    // This check passes null as the target and true as the static flag, because
                    // the lambda captures only chain and context, not this.
                    if (PatchProxy.isSupport(new Object[]{chain, context, permissionResult}, null, changeQuickRedirect, true, "ab1f309044ef2dc272cba5291a0f7aa3", 4611686018427387904L, new Class[]{InterceptorChain.class, Context.class, PermissionResult.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{chain, context, permissionResult}, null, changeQuickRedirect, true, "ab1f309044ef2dc272cba5291a0f7aa3", new Class[]{InterceptorChain.class, Context.class, PermissionResult.class}, Void.TYPE);
                    } else if (permissionResult.granted) {
                        // Granted: the request is passed on along the chain.
                        chain.proceed();
                    } else {
                        // The route is aborted before the dialog appears. The dialog only explains
                        // the refusal and offers settings; it never retries the route.
                        chain.abort(-300);
                        showPermissionSettingDialog((Activity) context, ((Activity) context).getString(StringResources.Strings.skin_mine_camera_permission_denied_msg));
                    }
                });
    }

    /**
     * Shows a cancelable dialog with the given rationale as its message and a permission title.
     * Its single button calls openAppSetting. There is no negative button, so dismissing the
     * dialog changes nothing.
     */
    public static void showPermissionSettingDialog(final Activity activity, String rationale) {
        if (PatchProxy.isSupport(new Object[]{activity, rationale}, null, changeQuickRedirect, true, "7cfd142a849adc223db73f41da37f32c", 4611686018427387904L, new Class[]{Activity.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, rationale}, null, changeQuickRedirect, true, "7cfd142a849adc223db73f41da37f32c", new Class[]{Activity.class, String.class}, Void.TYPE);
            return;
        }
        new AlertDialogBuilder(activity)
                .setMessage(rationale)
                .setTitle(activity.getString(StringResources.Strings.permission_title))
                .setCancelable(true)
                .setPositiveButton(StringResources.Strings.go_to_setting, (dialog, which) -> {
                    if (PatchProxy.isSupport(new Object[]{activity, dialog, new Integer(which)}, null, changeQuickRedirect, true, "1f4a95b30803b7c9b85e888d2801b36d", 4611686018427387904L, new Class[]{Activity.class, DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{activity, dialog, new Integer(which)}, null, changeQuickRedirect, true, "1f4a95b30803b7c9b85e888d2801b36d", new Class[]{Activity.class, DialogInterface.class, Integer.TYPE}, Void.TYPE);
                    } else {
                        openAppSetting(activity);
                    }
                })
                .create()
                .show();
    }

    /**
     * Opens the system application-details screen for this app's own package, where the user can
     * change its permissions.
     */
    public static void openAppSetting(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "2550e4733530141097bc1718192beb4d", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "2550e4733530141097bc1718192beb4d", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The Uri has the form package:<name>, so a package named com.example.app gives
        // package:com.example.app.
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        // NEW_TASK lets the screen start even when the context is not an Activity; Android's
        // startActivity throws for such a context without this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
