// Stand-in for the pay SDK's password error display (com.meituan.android.paybase.password): shows the
// pay server's message for a failed password request, or a "try later" text when there was no answer.
package com.meituan.android.paybase.password;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.android.paybase.dialog.ToastUtils;
import com.meituan.android.paybase.retrofit.PayException;

public final class PasswordErrorUtils {
    private PasswordErrorUtils() {
    }

    public static void handleException(Activity activity, Exception e) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (e instanceof PayException && !TextUtils.isEmpty(e.getMessage())) {
            ToastUtils.showToast(activity, e.getMessage());
        } else {
            ToastUtils.showToast(activity, "Network error, please try again later");
        }
    }
}
