package com.meituan.android.paybase.idcard;

import android.app.Dialog;

import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.dialog.BasePayDialog;
import com.meituan.android.paybase.idcard.utils.IdCardCaptureParams;

/**
 * The "cancel" button of the leave dialog on the preview of the ID-card photo: the payer stays; the
 * choice is reported.
 */
public final class CancelDialogListener implements BasePayDialog.OnClickListener {
    private CancelDialogListener() {
    }

    public static CancelDialogListener create() {
        return new CancelDialogListener();
    }

    @Override
    public void onClick(Dialog dialog) {
        AnalyseUtils.trackClick("b_ocr_leave_cancel", new AnalyseUtils.ParamsBuilder()
                .add("bizID", IdCardCaptureParams.getBizId()).add("needHold", IdCardCaptureParams.getNeedHold()).build());
        dialog.dismiss();
    }
}
