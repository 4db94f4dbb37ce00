/*
 * Shows a start screen whose image is decoded to fit the visible window, and opens
 * FacepayOpenDetectActivity for a result when the start button is tapped. A tap logs a click
 * event, then checks the camera permission. If the permission is missing, the activity requests it
 * with code 12. If it is denied, a settings tips dialog may follow with code 13, and returning
 * from that dialog runs the check again. A successful detection result (code 11) is passed back to
 * this activity's caller, which then finishes.
 */
package com.sankuai.facepay.open.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.utils.PushMessageBuilder;
import com.sankuai.facepay.activity.base.FacePayBaseActivity;
import com.sankuai.facepay.open.R;
import com.sankuai.facepay.utils.BitmapUtils;

public class FacePayStartScanActivity extends FacePayBaseActivity implements View.OnClickListener{

    private Button startScanButton;
    private ImageView scanBackView;
    private ImageView scanImageView;
    /**
     * Rationale flag recorded just before the camera request, so showCameraPermissionTips can
     * compare it with the flag after the user answers.
     */
    private boolean hadCameraPermission;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conch_face_pay_start_scan);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        startScanButton = (Button) findViewById(R.id.facepay_start_scan);
        scanBackView = (ImageView) findViewById(R.id.facepay_start_scan_back);
        scanImageView = (ImageView) findViewById(R.id.facepay_start_image_view);

        startScanButton.setOnClickListener(this);
        scanBackView.setOnClickListener(this);

        Display display = getWindowManager().getDefaultDisplay();
        scanImageView.setMaxWidth(display.getWidth());
        scanImageView.setMaxHeight(display.getHeight());
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // Target size is the window's visible frame, which excludes areas such as the status bar,
        // rather than the raw display size used for the max bounds above.
        Bitmap bitmap = BitmapUtils.decodeBitmap(getResources(), R.drawable.facepay_start_scan_static_img, frame.width(), frame.height());
        scanImageView.setImageBitmap(bitmap);
    }

    @Override
    public String getPageName() {
        return "c_b1qezhnp";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.facepay_start_scan) {
            AnalyseUtils.MapBuilder map = new AnalyseUtils.MapBuilder().add("time", "" + System.currentTimeMillis());
            AnalyseUtils.logEvent("b_6ij6f8fh", "\u70b9\u51fb\u5f00\u59cb\u5f55\u5165", map.build(), AnalyseUtils.EventType.CLICK, -1);
            checkCameraAndStart();
        } else if (v.getId() == R.id.facepay_start_scan_back) {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 11 belongs to the detect activity started in openDetectActivity.
        if (requestCode == 11) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
                finish();
            } else if (resultCode == Activity.RESULT_CANCELED && !getIntent().getBooleanExtra("face_pay_first_open", false)) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        } else if (requestCode == 13) {
            // Code 13 is the one handed to the tips dialog; re-checking on return starts detection
            // if the permission was granted in the meantime.
            checkCameraAndStart();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 12) {
            handlePermissionResult(grantResults);
        }
    }

    private void handlePermissionResult(int[] grantResults) {
        // An empty result array, which a cancelled request can deliver, counts as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openDetectActivity();
        } else {
            showCameraPermissionTips();
        }
    }

    // Shows the settings tips only when the system dialog will no longer be shown
    private void showCameraPermissionTips() {
        boolean hasCameraPermission = PushMessageBuilder.shouldShowRationale(this, Manifest.permission.CAMERA);
        // If the rationale flag was true before the request and is false now, the user has just
        // blocked further prompts in this dialog, so no tips appear this time.
        if (!hadCameraPermission && !hasCameraPermission) {
            PushMessageBuilder.showPermissionTipsDialog(this,
                    getString(R.string.face_pay_not_has_camera_permission_tips),
                    13, null);
        }
    }


    private void checkCameraAndStart() {
        if (PushMessageBuilder.hasPermission(this, Manifest.permission.CAMERA)) {
            openDetectActivity();
        } else {
            // Must be read before requestPermissions, because the user's answer can change this
            // flag.
            hadCameraPermission = PushMessageBuilder.shouldShowRationale(this, Manifest.permission.CAMERA);
            PushMessageBuilder.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 12);
        }
    }

    private void openDetectActivity() {
        Intent intent = new Intent(this, FacepayOpenDetectActivity.class);
        // Limiting the intent to this app's own package keeps the start inside this app.
        intent.setPackage(getPackageName());
        startActivityForResult(intent, 11);
    }

}
