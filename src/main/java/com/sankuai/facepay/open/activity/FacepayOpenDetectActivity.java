/*
 * Keeps a photo-taking screen behind the camera permission. onCreate sets up a full-screen window,
 * then calls checkCameraPermission, which either shows FacepayTakePhotoFragment at once or
 * requests the permission with code 12. The answer arrives through onRequestPermissionsResult and
 * handlePermissionResult. On a grant they show the fragment; on a denial they show a dialog that
 * either explains and closes, or sends the user to settings with code 13, after which
 * onActivityResult checks again. setPhotoPath stores a path that finishWithPhotoResult returns to
 * the caller as the "face_pay_photo_path" extra.
 */
package com.sankuai.facepay.open.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.meituan.android.paybase.dialog.BasePayDialog;
import com.meituan.android.paybase.utils.PermissionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.facepay.activity.base.FacePayBaseActivity;
import com.sankuai.facepay.open.R;
import com.sankuai.facepay.open.fragment.FacepayTakePhotoFragment;

public class FacepayOpenDetectActivity extends FacePayBaseActivity {
    public static ChangeQuickRedirect redirect;
    /**
     * Null until setPhotoPath runs, so finishing before that call returns a null extra.
     */
    private String photoPath;
    /**
     * Captured just before the permission request so that, after a denial, the dialog choice can
     * use whether a rationale was showable before asking as well as after.
     */
    private boolean cameraRationaleNeeded;

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, redirect, false, "80bca2befd2f7d0d97b9bc7a3e516103", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, redirect, false, "80bca2befd2f7d0d97b9bc7a3e516103");
            return;
        }
        super.onCreate(bundle);
        setContentView(R.layout.facepayopen__open_detect_activity);
        // The layout flags and setStatusBarColor need API 21, so older devices keep the default
        // window; color 0 makes the status bar fully transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(0);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Runs after setContentView because showDetectFragment places the fragment into
        // R.id.content_layout of that layout.
        checkCameraPermission();
    }

    public void finishWithPhotoResult() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "1ee959c0392bc4d1bc52f3d22207ffd6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "1ee959c0392bc4d1bc52f3d22207ffd6");
            return;
        }
        Intent intent = new Intent();
        intent.setPackage(getPackageName());
        intent.putExtra("face_pay_photo_path", this.photoPath);
        // setResult has to come before finish so the caller receives RESULT_OK together with the
        // path.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public void showDetectFragment() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "8388e404c81480651899817a455aaa22", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "8388e404c81480651899817a455aaa22");
            return;
        }
        FacepayTakePhotoFragment facepayTakePhotoFragment = new FacepayTakePhotoFragment();
        // commitAllowingStateLoss lets the swap go through even when the permission callback
        // arrives after state was saved. Because replace is used, a repeated check from
        // onActivityResult swaps in a fresh fragment instead of stacking a second one.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_layout, facepayTakePhotoFragment).commitAllowingStateLoss();
    }

    public void setPhotoPath(String str) {
        this.photoPath = str;
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), new Integer(i2), intent}, this, redirect, false, "0b1199a5c64147dfb0f160896c2d0b66", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), new Integer(i2), intent}, this, redirect, false, "0b1199a5c64147dfb0f160896c2d0b66");
            return;
        }
        super.onActivityResult(i, i2, intent);
        // 13: returning from the permission settings dialog
        if (i != 13) {
            return;
        }
        // A permission granted in settings now shows the fragment, while a still-missing one
        // starts another request with code 12.
        checkCameraPermission();
    }

    @Override
    public void onRequestPermissionsResult(int i, @NonNull String[] strArr, @NonNull int[] iArr) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), strArr, iArr}, this, redirect, false, "512bce340a7c12081b6c14df61de2d73", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), strArr, iArr}, this, redirect, false, "512bce340a7c12081b6c14df61de2d73");
            return;
        }
        super.onRequestPermissionsResult(i, strArr, iArr);
        // 12: the runtime camera permission request
        if (i != 12) {
            return;
        }
        handlePermissionResult(iArr);
    }

    private void handlePermissionResult(int[] iArr) {
        if (PatchProxy.isSupport(new Object[]{iArr}, this, redirect, false, "7fbb5be808b3c82d32e69ebd66c7bf99", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{iArr}, this, redirect, false, "7fbb5be808b3c82d32e69ebd66c7bf99");
        } else if (iArr.length > 0 && iArr[0] == 0) {
            showDetectFragment();
        } else {
            showCameraPermissionDialog();
        }
    }

    private void showCameraPermissionDialog() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "cb954789000305d5846f71bc94c2c113", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "cb954789000305d5846f71bc94c2c113");
            return;
        }
        // Example: if the user declined once but may still be asked, this is true and the
        // explaining dialog appears; if both this and the stored flag are false, the system no
        // longer prompts, so the settings path below is taken.
        boolean showRationale = PermissionUtils.shouldShowPermissionRationale(this, "android.permission.CAMERA");
        if (this.cameraRationaleNeeded || showRationale) {
            // Pressing the button closes the activity without calling setResult, so the caller
            // gets the default cancelled result.
            new com.meituan.android.paybase.common.dialog.PayDialog.Builder(this).setMessage(getString(R.string.facepayopen__camera_permission_use_introduction)).setPositiveButton(getString(R.string.conch_know), new BasePayDialog.OnClickListener() {
                public static ChangeQuickRedirect redirect;

                @Override
                public void onClick(Dialog dialog) {
                    if (!PatchProxy.isSupport(new Object[]{dialog}, this, redirect, false, "15c2af720b2ea486420f8ef72e1c35a9", 4611686018427387904L)) {
                        FacepayOpenDetectActivity.this.finish();
                    } else {
                        PatchProxy.accessDispatch(new Object[]{dialog}, this, redirect, false, "15c2af720b2ea486420f8ef72e1c35a9");
                    }
                }
            }).create().show();
            return;
        }
        // Permission permanently denied: direct the user to the settings, result comes back with request code 13
        PermissionUtils.showPermissionDeniedDialog(this, getString(R.string.face_pay_not_has_camera_permission_tips), 13, new PermissionUtils.OnDialogClickListener() {
            public static ChangeQuickRedirect redirect;

            @Override
            public void onClick() {
                if (!PatchProxy.isSupport(new Object[0], this, redirect, false, "e542b2091aa12c57b6a23a54902422e2", 4611686018427387904L)) {
                    FacepayOpenDetectActivity.this.finish();
                } else {
                    PatchProxy.accessDispatch(new Object[0], this, redirect, false, "e542b2091aa12c57b6a23a54902422e2");
                }
            }
        });
    }

    private void checkCameraPermission() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "81838d26cb5d2a783199163486028caa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "81838d26cb5d2a783199163486028caa");
            return;
        }
        if (PermissionUtils.hasPermission((Context) this, "android.permission.CAMERA")) {
            showDetectFragment();
        } else {
            // Read before the request because the system's answer to this question can change once
            // the user responds.
            this.cameraRationaleNeeded = PermissionUtils.shouldShowPermissionRationale(this, "android.permission.CAMERA");
            PermissionUtils.requestPermissions(this, new String[]{"android.permission.CAMERA"}, 12);
        }
    }
}
