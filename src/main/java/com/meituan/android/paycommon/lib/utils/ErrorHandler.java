package com.meituan.android.paycommon.lib.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.android.paybase.dialog.ToastUtils;
import com.meituan.android.paybase.retrofit.PayException;
import com.meituan.android.paycommon.lib.R;

/**
 * Shows a failed pay request to the user: the pay server's own message, or a "try later" text when
 * the request did not get an answer.
 */
public final class ErrorHandler {
    private ErrorHandler() {
    }

    /** backTo names the page the flow returns to; the error is shown on the current one. */
    public static void handleException(Activity activity, Exception e, Class<? extends Activity> backTo) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (e instanceof PayException && !TextUtils.isEmpty(e.getMessage())) {
            ToastUtils.showToast(activity, e.getMessage(), ((PayException) e).getErrorCodeStr());
        } else {
            ToastUtils.showToast(activity, activity.getString(R.string.paycommon__error_msg_load_later));
        }
    }
}
