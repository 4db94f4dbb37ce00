package com.meituan.android.paycommon.lib.utils;

import android.app.Activity;
import android.content.Intent;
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

    /** handleException under the shorter names the pay pages call it by. */
    public static void handle(Activity activity, Exception e, Class<? extends Activity> backTo) {
        handleException(activity, e, backTo);
    }

    public static void handleError(Activity activity, Exception e, Class<? extends Activity> backTo) {
        handleException(activity, e, backTo);
    }

    /** Extra that marks an intent as the signal to close the page it reaches. */
    public static final String KEY_FINISH = "paycommon_finish_flow";

    /** Brings the flow back to the page of the given class, which closes itself on the finish signal. */
    public static void returnTo(Activity activity, Class<? extends Activity> target) {
        if (activity == null || target == null) {
            return;
        }
        Intent intent = new Intent(activity, target);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(KEY_FINISH, true);
        activity.startActivity(intent);
    }

    public static void returnToActivity(Activity activity, Class<? extends Activity> target) {
        returnTo(activity, target);
    }

    public static void backToActivity(Activity activity, Class<? extends Activity> target) {
        returnTo(activity, target);
    }

    /** Whether the intent is the finish signal returnTo sends. */
    public static boolean shouldFinish(Intent intent) {
        return intent != null && intent.getBooleanExtra(KEY_FINISH, false);
    }

    public static boolean isFinishIntent(Intent intent) {
        return shouldFinish(intent);
    }
}
