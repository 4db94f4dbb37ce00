/*
 * Sends the user to this app's system details screen, either directly or from a permission prompt.
 * showPermissionDialog shows a PromptDialog whose positive button is a GoToSettingsListener; its
 * click calls goToSettings, which calls openAppSettings. Each method first hands the call to
 * PatchProxy when a patch is registered for it.
 */
package com.meituan.retail.common.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.meituan.retail.c.android.controls.R;
import com.meituan.retail.common.android.widget.dialog.PromptDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AppSettingsUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void openAppSettings(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "671f6c3d9feedc0ae9633ba5e5396840", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "671f6c3d9feedc0ae9633ba5e5396840");
        } else {
            // The package URI limits the settings screen to this app, and FLAG_ACTIVITY_NEW_TASK
            // lets a non-Activity context start it. Exceptions from startActivity reach the caller
            // here, whereas PermissionUtils.openPermissionSettings logs them.
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void showPermissionDialog(final Activity activity, String content) {
        if (PatchProxy.isSupport(new Object[]{activity, content}, null, changeQuickRedirect, true, "1a57f364156ef62ca5f65dc6f0a8e9d4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, content}, null, changeQuickRedirect, true, "1a57f364156ef62ca5f65dc6f0a8e9d4");
        } else {
            // The dialog is cancelable, so dismissing it opens nothing; only the positive button
            // leads to settings. The title and button label come from string resources, and the
            // body from content.
            new PromptDialog(activity)
                    .setMessage(content)
                    .setTitle(activity.getString(R.string.maicai_controls_permission_title))
                    .setCancelable(true)
                    .setPositiveButton(R.string.maicai_controls_go_to_setting, GoToSettingsListener.create(activity))
                    .create().show();
        }
    }

    /**
     * dialog and which match the click callback's shape but are not used, so any click that
     * reaches this method opens settings.
     */
    public static void goToSettings(Activity activity, DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{activity, dialog, new Integer(which)}, null, changeQuickRedirect, true, "be3d1dcdf754a34c40e7e3c8178c1e81", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, dialog, new Integer(which)}, null, changeQuickRedirect, true, "be3d1dcdf754a34c40e7e3c8178c1e81");
        } else {
            openAppSettings(activity);
        }
    }

}
