package com.meituan.android.paybase.idcard;

import com.meituan.android.paybase.R;

/**
 * Takes the photo of the payer holding the ID card; its preview uploads it.
 */
public class PeopleCaptureActivity extends IdCardCaptureActivity {

    @Override
    protected int captureTip() {
        return R.string.paybase__ocr_capture_hold;
    }

    @Override
    protected void onPhoto(String path) {
        OcrCapturePreviewActivity.start(this, path, 2, path);
    }
}
