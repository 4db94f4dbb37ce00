package com.meituan.android.paybase.idcard;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.BasePayDialog;

/**
 * The "confirm" button of the leave dialog on the handheld photo preview: back to the handheld
 * example page.
 */
public final class LeaveConfirmHoldListener implements BasePayDialog.OnClickListener {
    private final OcrCapturePreviewActivity activity;

    private LeaveConfirmHoldListener(OcrCapturePreviewActivity activity) {
        this.activity = activity;
    }

    public static LeaveConfirmHoldListener create(OcrCapturePreviewActivity activity) {
        return new LeaveConfirmHoldListener(activity);
    }

    @Override
    public void onClick(Dialog dialog) {
        OcrCapturePreviewActivity.confirmReturnToHoldDemo(activity, dialog);
    }
}
