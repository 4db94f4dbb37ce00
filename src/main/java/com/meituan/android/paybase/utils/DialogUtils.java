package com.meituan.android.paybase.utils;

import android.app.Dialog;

/** Dialog helpers of the pay pages. */
public final class DialogUtils {
    private DialogUtils() {
    }

    /** Dismisses the dialog if it is showing; a null dialog is ignored. */
    public static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
