package com.meituan.android.paybase.idcard;

import android.app.Dialog;

import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.dialog.BasePayDialog;
import com.meituan.android.paybase.idcard.utils.IdCardCaptureParams;

/**
 * The "cancel" button of the leave dialog on the preview of the handheld photo: the payer stays; the
 * choice is reported.
 */
public final class CancelHoldDialogListener implements BasePayDialog.OnClickListener {
    private CancelHoldDialogListener() {
    }

    public static CancelHoldDialogListener create() {
        return new CancelHoldDialogListener();
    }

    @Override
    public void onClick(Dialog dialog) {
        AnalyseUtils.trackClick("b_ocr_leave_hold_cancel", new AnalyseUtils.ParamsBuilder()
                .add("bizID", IdCardCaptureParams.getBizId()).add("needHold", IdCardCaptureParams.getNeedHold()).build());
        dialog.dismiss();
    }
}
