package com.meituan.android.paybase.idcard;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.BasePayDialog;

/**
 * The "confirm" button of the leave dialog on the ID-card photo preview: back to the ID-card
 * example page to start again.
 */
public final class LeaveConfirmListener implements BasePayDialog.OnClickListener {
    private final OcrCapturePreviewActivity activity;

    private LeaveConfirmListener(OcrCapturePreviewActivity activity) {
        this.activity = activity;
    }

    public static LeaveConfirmListener create(OcrCapturePreviewActivity activity) {
        return new LeaveConfirmListener(activity);
    }

    @Override
    public void onClick(Dialog dialog) {
        OcrCapturePreviewActivity.confirmReshootIdCard(activity, dialog);
    }
}
