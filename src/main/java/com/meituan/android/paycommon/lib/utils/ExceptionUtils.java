package com.meituan.android.paycommon.lib.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.android.paybase.dialog.BasePayDialog;
import com.meituan.android.paybase.retrofit.PayException;
import com.meituan.android.paycommon.lib.R;

/**
 * Shows a failed pay request on a pay page: handled as ErrorHandler does, or as an alert with the
 * server's message and error code; errors of level 5 belong inline on the page.
 */
public final class ExceptionUtils {
    /** Level of a pay server error that the page shows inline, under what the user typed. */
    private static final int LEVEL_INLINE = 5;

    private ExceptionUtils() {
    }

    public static void handleException(Activity activity, Exception e, Class<? extends Activity> backTo) {
        ErrorHandler.handleException(activity, e, backTo);
    }

    /** Whether the error is one the page shows inline as a tip rather than in a dialog. */
    public static boolean shouldShowErrorTip(Exception e) {
        return e instanceof PayException && ((PayException) e).getLevel() == LEVEL_INLINE;
    }

    /** An alert with the message, the code (when given) in brackets after it, and one OK button. */
    public static void alertMessage(Activity activity, String message, String code,
                                    BasePayDialog.OnButtonClickListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String text = TextUtils.isEmpty(code) ? message : message + "(" + code + ")";
        new BasePayDialog.Builder(activity)
                .setMessage(text)
                .setRightButton(activity.getString(R.string.paycommon__btn_ok), listener)
                .setCancelable(false)
                .build()
                .show();
    }

    /** Alerts the pay server's message and code, or a "try later" text when there was no answer. */
    public static void alertException(Activity activity, Exception e, BasePayDialog.OnButtonClickListener listener) {
        if (activity == null) {
            return;
        }
        if (e instanceof PayException && !TextUtils.isEmpty(e.getMessage())) {
            alertMessage(activity, e.getMessage(), ((PayException) e).getErrorCodeStr(), listener);
        } else {
            alertMessage(activity, activity.getString(R.string.paycommon__error_msg_load_later), "", listener);
        }
    }
}
