package com.sankuai.android.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Opens the share screen: started for a result when one handles the intent, otherwise a toast
 * says sharing is not available. Also shows a share action's toast, one per page, until the
 * result replaces it.
 */
public final class ShareToast {

    /** page -> its share toast on screen, and that toast's text */
    private static final Map<Context, Toast> toasts = new WeakHashMap<>();
    private static final Map<Context, String> messages = new WeakHashMap<>();

    private ShareToast() {
    }

    public static void show(Activity activity, Intent intent, int requestCode) {
        if (activity == null || intent == null) {
            return;
        }
        if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
            Toast.makeText(activity, "Share is not available", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /** Shows the text as the page's share toast, in place of the one shown before. */
    public static void show(Context context, int resId) {
        dismissToast(context);
        String message = context.getString(resId);
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toasts.put(context, toast);
        messages.put(context, message);
        toast.show();
    }

    /** Shows the text as the page's share toast. */
    public static void showToastRes(Context context, int resId) {
        show(context, resId);
    }

    /** Shows the message as the page's share toast, in place of the one shown before. */
    public static void showToast(Context context, String message) {
        dismissToast(context);
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toasts.put(context, toast);
        messages.put(context, message);
        toast.show();
    }

    /** The text of the page's share toast, or null when none is up. */
    public static String getToastMessage(Activity activity) {
        return messages.get(activity);
    }

    public static void dismissToast(Context context) {
        Toast toast = toasts.remove(context);
        messages.remove(context);
        if (toast != null) {
            toast.cancel();
        }
    }
}
