/*
 * Adds a flow for the storage-read permission on top of the image-picker base screen.
 * requestStoragePermission calls onStoragePermissionGranted at once if access is already held;
 * otherwise it records whether a rationale was due and asks the system. onRequestPermissionsResult
 * compares that recorded flag with the rationale state after the answer, to tell an ordinary
 * refusal from a permanent one. For a permanent refusal it offers to open the app's system
 * settings page. When the user comes back from settings, onResume checks the permission again and
 * reports the outcome through the same two hooks.
 */
package com.sankuai.meituan.imagepicker.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.sankuai.meituan.imagepicker.R;

public class ImagePickStoragePermissionCheckActivity extends ImagePickBaseActivity {
    /**
     * Keeps the pre-request rationale flag across recreation, so the comparison made after the
     * answer still has it.
     */
    private static final String SHOW_RATIONALE_KEY = "is_show_rational";
    private static final int REQUEST_STORAGE_PERMISSION = 100;
    private boolean showRationale;
    private static final String[] STORAGE_PERMISSIONS =
            {Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Set only when the settings page is opened, so onResume rechecks the permission once on
     * return and then clears the flag.
     */
    private boolean returnedFromSettings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            showRationale = savedInstanceState.getBoolean(SHOW_RATIONALE_KEY, false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(SHOW_RATIONALE_KEY, showRationale);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (returnedFromSettings) {
            returnedFromSettings = false;
            final int checkResult = ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            if (checkResult == PackageManager.PERMISSION_GRANTED) {
                onStoragePermissionGranted();
            } else {
                onStoragePermissionDenied();
            }
        }
    }

    public void requestStoragePermission() {
        final int checkResult = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        if (checkResult == PackageManager.PERMISSION_GRANTED) {
            onStoragePermissionGranted();
        } else {
            // Recorded before asking, because the answer can only be classified by how this value
            // changes.
            showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            ActivityCompat.requestPermissions(this, STORAGE_PERMISSIONS,
                    REQUEST_STORAGE_PERMISSION);
        }
    }

    /**
     * Empty here, as is onStoragePermissionDenied, so a grant or a refusal does nothing unless the
     * method is overridden.
     */
    public void onStoragePermissionGranted() {

    }

    public void onStoragePermissionDenied() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode != REQUEST_STORAGE_PERMISSION) {
            return;
        }
        // Results are matched by permission name rather than by position, and entries for other
        // permissions are skipped.
        for (int i = 0, count = permissions.length; i < count; ++i) {
            if (!Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[i])) {
                continue;
            }
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                onStoragePermissionGranted();
            } else {
                final boolean rationaleNow = ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
                // A rationale that was due before the request means a plain refusal, and a change
                // from false to true also counts as one. For example, true before and false after
                // (the user just chose not to be asked again) still lands here.
                if (showRationale || showRationale != rationaleNow) {
                    onStoragePermissionDenied();
                    return;
                } else {
                    // 请求前后都不显示说明，视为已被永久拒绝，引导用户去设置页开启
                    if (!showRationale) {
                        // Reached only when no rationale was due either before or after the
                        // request; what the user does in this dialog decides what is reported.
                        new AlertDialog.Builder(this)
                                .setMessage(R.string.imagepicker_allow_to_use_sdcard)
                                .setPositiveButton(R.string.imagepicker_request_permission_ok,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The flag is set before leaving, so onResume
                                                // reports the permission state once the settings
                                                // page closes.
                                                returnedFromSettings = true;
                                                final Intent intent = new Intent(
                                                        "android.settings.APPLICATION_DETAILS_SETTINGS");
                                                // The package: URI selects this app's own details
                                                // page.
                                                intent.setData(Uri.parse("package:" +
                                                        getPackageName()));
                                                startActivity(intent);
                                            }
                                        })
                                .setNegativeButton(R.string.imagepicker_request_permission_cancel,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Declining the dialog and dismissing it both report
                                                // a refusal straight away.
                                                onStoragePermissionDenied();
                                            }
                                        })
                                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        onStoragePermissionDenied();
                                    }
                                })
                                .show();
                    }
                }
            }
        }
    }
}
