package com.meituan.android.paybase.idcard;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.dialog.ToastUtils;
import com.meituan.android.paybase.idcard.compress.ImageCompressor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes the photos of the ID card with the device's camera: the front first, which the payer
 * confirms on OcrCapturePreviewActivity, then the back, whose preview uploads both sides. The
 * photos go to the cache folder "ocr_cache" (CleanOcrCacheService empties it).
 */
public class IdCardCaptureActivity extends PayBaseActivity implements SurfaceHolder.Callback {
    static final int PREVIEW_FRONT_REQUEST = 31;

    private Camera camera;
    private String frontPath;
    private TextView tip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paybase__ocr_activity_capture);
        tip = (TextView) findViewById(R.id.ocr_capture_tip);
        tip.setText(captureTip());
        ((SurfaceView) findViewById(R.id.ocr_capture_preview)).getHolder().addCallback(this);
        findViewById(R.id.ocr_capture_shoot).setOnClickListener(v -> shoot());
    }

    /** What the payer is asked to put before the camera. */
    protected int captureTip() {
        return frontPath == null ? R.string.paybase__ocr_capture_front : R.string.paybase__ocr_capture_back;
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
            ToastUtils.showToast(this, "The camera can't be used");
        }
    }

    @Override
    protected void onPause() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (IOException | RuntimeException e) {
                ToastUtils.showToast(this, "The camera can't be used");
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    private void shoot() {
        if (camera != null) {
            camera.takePicture(null, null, (data, cam) -> onPictureTaken(data));
        }
    }

    private void onPictureTaken(byte[] jpeg) {
        File dir = new File(getCacheDir(), ImageCompressor.CACHE_DIR);
        dir.mkdirs();
        File photo = new File(dir, "capture_" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(jpeg == null ? new byte[0] : jpeg);
        } catch (IOException e) {
            ToastUtils.showToast(this, "The photo could not be saved");
            return;
        }
        if (camera != null) {
            camera.startPreview();
        }
        onPhoto(photo.getPath());
    }

    /** The front goes to its preview for a result; the back's preview uploads both sides. */
    protected void onPhoto(String path) {
        if (frontPath == null) {
            OcrCapturePreviewActivity.startForResult(this, PREVIEW_FRONT_REQUEST, path, OcrCapturePreviewActivity.TYPE_FRONT, path);
        } else {
            OcrCapturePreviewActivity.start(this, path, 1, frontPath, path);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PREVIEW_FRONT_REQUEST && resultCode == RESULT_OK && data != null) {
            String[] paths = data.getStringArrayExtra("paths");
            if (paths != null && paths.length > 0) {
                frontPath = paths[0];
                tip.setText(captureTip());
            }
        }
    }
}
