package com.meituan.retail.c.android.widget;

import android.content.Context;
import android.widget.Toast;

import com.meituan.retail.c.android.AppDelegate;

/** Short messages of the order pages. */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(int resId) {
        show(AppDelegate.getAppContext(), resId);
    }

    /** A message shown for about duration ms (long from 2 s on). */
    public static void showText(String text, int duration) {
        Toast.makeText(AppDelegate.getAppContext(), text, duration >= 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
