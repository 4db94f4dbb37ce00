// Stand-in for the pay SDK's toast helper (com.meituan.android.paybase.dialog.ToastUtils): shows the
// text (or string resource) as a short Android toast; the toast type only selects nothing visual here.
package com.meituan.android.paybase.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public final class ToastUtils {
    /** Kind of a toast: a plain message, a success or an error. */
    public enum ToastType {
        TOAST_TYPE_COMMON,
        TOAST_TYPE_SUCCESS,
        TOAST_TYPE_EXCEPTION
    }

    private ToastUtils() {
    }

    /** Shows a String, a CharSequence or an Integer string resource; null or empty shows nothing. */
    public static void showToast(Context context, Object message) {
        showToast(context, message, false);
    }

    public static void showToast(Context context, Object message, boolean longDuration) {
        if (context == null || message == null) {
            return;
        }
        CharSequence text = message instanceof Integer ? context.getString((Integer) message) : String.valueOf(message);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(context, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        showToast(context, (Object) Integer.valueOf(resId));
    }

    public static void showToast(Context context, String message) {
        showToast(context, (Object) message);
    }

    public static void showToast(Context context, String message, ToastType type) {
        showToast(context, (Object) message);
    }

    /** The code, when given, follows the message in brackets. */
    public static void showToast(Context context, String message, String code) {
        showToast(context, (Object) (TextUtils.isEmpty(code) ? message : message + "(" + code + ")"));
    }

    /** The message with the error code after it in brackets, when there is one. */
    public static void showToastWithCode(Context context, String message, String code) {
        showToast(context, message, code);
    }

    /** Shows the Integer string resource. */
    public static void showToastRes(Context context, Integer resId) {
        showToast(context, (Object) resId);
    }

    public static void show(Context context, String message) {
        showToast(context, (Object) message);
    }

    public static void showActivityToast(Context context, String message, boolean longDuration) {
        showToast(context, (Object) message, longDuration);
    }

    public static void a(Context context, Object message) {
        showToast(context, message);
    }
}
