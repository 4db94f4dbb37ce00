package com.meituan.retail.c.android.widget;

import android.widget.Toast;

import com.meituan.retail.c.android.AppDelegate;

/** Short toasts over the app's context. */
public class ToastUtils2 {
    /** No text, no toast (a state told without a message, as the goods detail's reminder button's). */
    public static void show(String text) {
        if (android.text.TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(AppDelegate.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }

    /** A toast over the given screen. */
    public static void show(android.content.Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        show(AppDelegate.getAppContext().getString(resId));
    }

    // A toast of the given length (Toast.LENGTH_SHORT or LENGTH_LONG, or about that many ms: 2 s on is long)
    public static void show(String text, int duration) {
        Toast.makeText(AppDelegate.getAppContext(), text, duration == Toast.LENGTH_LONG || duration >= 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String text, int duration) {
        show(text, duration);
    }

    public static void show(CharSequence text) {
        show(text == null ? null : text.toString());
    }

    /** The preview's address picker: a message of a string resource. */
    public static void show(android.content.Context context, int resId) {
        show(context, context.getString(resId));
    }
}
