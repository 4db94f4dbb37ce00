package com.meituan.android.paybase.utils;

import android.app.Activity;
import android.app.Dialog;

import com.meituan.android.paybase.dialog.BasePayDialog;

/**
 * The "settings" button of the permission dialog: opens the app's system settings page.
 */
public final class SettingsClickListener implements BasePayDialog.OnButtonClickListener {
    private final Activity activity;
    private final int requestCode;

    public SettingsClickListener(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public static BasePayDialog.OnButtonClickListener createListener(Activity activity, int requestCode) {
        return new SettingsClickListener(activity, requestCode);
    }

    @Override
    public void onButtonClick(Dialog dialog) {
        RuntimePermissionUtils.openAppSettings(activity, requestCode, dialog);
    }
}
