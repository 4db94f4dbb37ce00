/*
 * Shows a captured ID-card photo full screen, scaled to fit the display, and lets the user go
 * back, retake or confirm it. Callers launch it through start or startForResult with the image to
 * show, a type and the paths to submit; onCreate reads these extras and finishes at once when
 * showPath is empty. Confirming with type 1 or 2 passes imagePaths to prepareUpload, while any
 * other type returns RESULT_OK with the launching intent. Back opens a leave-confirmation dialog
 * whose button listeners differ for type 2, and two static confirm methods expose the private
 * dismissal helpers outside the instance.
 */
package com.meituan.android.paybase.idcard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.common.dialog.DialogFactory;
import com.meituan.android.paybase.config.PayBaseConfig;
import com.meituan.android.paybase.idcard.utils.DialogDismissListener;
import com.meituan.android.paybase.idcard.utils.IdCardCaptureParams;

/**
 * 身份证拍摄结果确认页Activity
 */
public class OcrCapturePreviewActivity extends OcrVerifyActivity implements View.OnClickListener {

    /**
     * Default type when the "type" extra is missing; confirming with it also logs the front-side
     * submit event.
     */
    public static final int TYPE_FRONT = 0;

    /**
     * Paths handed to prepareUpload on confirm for types 1 and 2; null if the caller sent no
     * "paths" extra.
     */
    private String[] imagePaths;
    private int type = TYPE_FRONT;
    private String showPath;

    /**
     * The varargs paths travel as a String[] extra under "paths"; no result reaches the caller
     * from this variant.
     */
    public static void start(Activity context, String showPath, int type, String... paths) {
        Intent intent = new Intent(context, OcrCapturePreviewActivity.class);
        intent.putExtra("paths", paths);
        intent.putExtra("type", type);
        intent.putExtra("showPath", showPath);
        context.startActivity(intent);
    }

    /**
     * Same extras as start, but the caller receives RESULT_OK under requestCode when a type other
     * than 1 or 2 is confirmed.
     */
    public static void startForResult(Activity context, int requestCode, String showPath, int type, String... paths) {
        Intent intent = new Intent(context, OcrCapturePreviewActivity.class);
        intent.putExtra("paths", paths);
        intent.putExtra("type", type);
        intent.putExtra("showPath", showPath);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Window features and the fullscreen flag are set before super.onCreate and
        // setContentView, since features must be requested before content is installed.
        requestWindowFeature(1);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        this.getSupportActionBar().hide();
        this.getWindow().setBackgroundDrawableResource(R.color.paybase__transparent);

        setContentView(R.layout.paybase__ocr_activity_capture_preview);

        type = getIntent().getIntExtra("type", TYPE_FRONT);
        imagePaths = getIntent().getStringArrayExtra("paths");

        /**
         * 需要显示的本地图片的本地存储路径
         */

        showPath = getIntent().getStringExtra("showPath");

        // Without an image to show there is nothing to confirm, so the page closes without
        // touching its views.
        if (!TextUtils.isEmpty(showPath)) {
            ImageView imgBack = (ImageView) findViewById(R.id.img_back);
            TextView txtRetry = (TextView) findViewById(R.id.txt_retry);
            TextView txtConfirm = (TextView) findViewById(R.id.txt_confirm);
            ImageView img = (ImageView) findViewById(R.id.img);

            imgBack.setOnClickListener(this);
            txtRetry.setOnClickListener(this);
            txtConfirm.setOnClickListener(this);

            Point screenSize = new Point();
            // getRealSize includes the system bar areas, which suits the fullscreen window; before
            // API 17 only getSize is available.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                getWindowManager().getDefaultDisplay().getRealSize(screenSize);
            } else {
                getWindowManager().getDefaultDisplay().getSize(screenSize);
            }

            // Scale the image down to fit the screen, keeping its aspect ratio
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes only the header, so width and height are read without allocating the full
            // bitmap.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(showPath, options);
            int width = options.outWidth;
            int height = options.outHeight;
            if (width > screenSize.x || height > screenSize.y) {
                // The larger ratio bounds both sides, e.g. a 4000x3000 photo on a 1080x1920 screen
                // gives scale max(3.70, 1.56) = 3.70 and a target of 1080x810.
                float scale = Math.max((float) width / screenSize.x, (float) height / screenSize.y);
                width = (int) (width / scale);
                height = (int) (height / scale);
            }

            PayBaseConfig.getProvider().getImageLoader()
               .load(showPath)
               .resize(width, height)
               .centerInside()
               .into(img);

        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {

        // The back icon reuses onBackPressed so it shows the same confirmation dialog as the
        // system back key.
        if (v.getId() == R.id.img_back) {
            onBackPressed();

        } else if (v.getId() == R.id.txt_retry) {
            // Retake logs the click and closes this page; with startForResult the caller sees the
            // default canceled result.
            AnalyseUtils.trackClick("b_u465aid0", new AnalyseUtils.ParamsBuilder()
                            .put("bizID", IdCardCaptureParams.getBizId())
                            .put("needHold", IdCardCaptureParams.getNeedHold()).build());
            finish();

        } else if (v.getId() == R.id.txt_confirm) {
            AnalyseUtils.trackClick("b_7ik8g10c", new AnalyseUtils.ParamsBuilder()
                    .put("bizID", IdCardCaptureParams.getBizId())
                    .put("needHold", IdCardCaptureParams.getNeedHold()).build());

            // Types 1 and 2 go on to upload; the others hand the result back to the caller
            if (type == 1 || type == 2) {
                if (type == 1) {
                    AnalyseUtils.trackEvent("b_r72yyrlf", "身份验证拍摄页（反面）_确认提交",
                            new AnalyseUtils.ParamsBuilder()
                                    .put("item", IdCardCaptureParams.getBizId()).build(),
                            AnalyseUtils.EventType.CLICK, -1);
                }
                // Types 1 and 2 keep this page open and hand the paths to the upload step in
                // OcrVerifyActivity.
                prepareUpload(imagePaths, type, 11);

            } else {
                if (type == TYPE_FRONT) {
                    AnalyseUtils.trackEvent("b_y3q9or9z", "身份验证拍摄页（正面）_确认提交",
                            new AnalyseUtils.ParamsBuilder()
                                    .put("item", IdCardCaptureParams.getBizId()).build(),
                            AnalyseUtils.EventType.CLICK, -1);
                }

                // Returns the launching intent itself, so the caller gets back its own paths, type
                // and showPath extras.
                setResult(RESULT_OK, getIntent());
                finish();
            }
        }
    }

    public void openPeopleOcrDemo() {
        PeopleOcrDemoActivity.launch(this);
    }

    @Override
    public void onBackPressed() {
        // Type 2 gets the hold-specific listener pair; both branches share the same message and
        // dismiss listener.
        if (type != 2) {
            new DialogFactory
                    .Builder(this)
                    .setMessage("确认要离开吗？")
                    .setNegativeButton("取消", CancelDialogListener.create())
                    .setPositiveButton("确认", LeaveConfirmListener.create(this))
                    .setOnDismissListener(DialogDismissListener.create())
                    .build()
                    .show();

        } else {
            new DialogFactory
                    .Builder(this)
                    .setMessage("确认要离开吗？")
                    .setNegativeButton("取消", CancelHoldDialogListener.create())
                    .setPositiveButton("确认", LeaveConfirmHoldListener.create(this))
                    .setOnDismissListener(DialogDismissListener.create())
                    .build()
                    .show();
        }
    }

    /**
     * Logs the choice, closes the dialog, then opens the ID-card demo with the current biz ID and
     * needHold values; this activity itself is not finished here.
     */
    private void dismissDialogQuietly(Dialog dialog) {
        AnalyseUtils.logAction(getPageName(), "点击确认返回身份证示范", IdCardCaptureParams.getBizId(), IdCardCaptureParams.getNeedHold());
        dialog.dismiss();
        IdCardOcrDemoActivity.launch(this, IdCardCaptureParams.getBizId(), IdCardCaptureParams.getNeedHold());
    }

    /**
     * Same sequence as dismissDialogQuietly, but logs the hold-demo action and opens the people
     * OCR demo.
     */
    private void dismissAndFinish(Dialog dialog) {
        AnalyseUtils.logAction(getPageName(), "点击确认返回手持示范", IdCardCaptureParams.getBizId(), IdCardCaptureParams.getNeedHold());
        dialog.dismiss();
        openPeopleOcrDemo();
    }

    /**
     * Static entry so code outside the instance can trigger the private ID-card demo path on a
     * given activity and dialog.
     */
    public static void confirmReshootIdCard(OcrCapturePreviewActivity activity, Dialog dialog) {
        activity.dismissDialogQuietly(dialog);
    }

    public static void confirmReturnToHoldDemo(OcrCapturePreviewActivity activity, Dialog dialog) {
        activity.dismissAndFinish(dialog);
    }

}
