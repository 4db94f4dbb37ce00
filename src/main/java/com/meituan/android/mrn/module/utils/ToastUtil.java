package com.meituan.android.mrn.module.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * Toasts of the MRN bridge: plain, with a gravity and margins, or placed over a view of the page.
 * A duration longer than Toast's short length shows the long one.
 */
public final class ToastUtil {

    private static final int SHORT_MILLIS = 2000;

    private ToastUtil() {
    }

    public static Toast showToast(Activity activity, String message, int duration) {
        return show(activity, message, duration, -1, 0, 0);
    }

    public static Toast showToastWithGravity(Activity activity, String message, int duration, int gravity) {
        return show(activity, message, duration, gravity, 0, 0);
    }

    public static Toast showToastWithGravityAndMargin(Activity activity, String message, int duration, int gravity,
                                                      int left, int top, int right, int bottom) {
        return show(activity, message, duration, gravity, left - right, top - bottom);
    }

    public static Toast showToastInView(Activity activity, String message, int duration, int viewId) {
        return showToastInView(activity, message, duration, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0, 0, 0, viewId);
    }

    public static Toast showToastInView(Activity activity, String message, int duration, int gravity, int viewId) {
        return showToastInView(activity, message, duration, gravity, 0, 0, 0, 0, viewId);
    }

    /** Places the toast by the top of the view with viewId; without that view, by the window. */
    public static Toast showToastInView(Activity activity, String message, int duration, int gravity,
                                        int left, int top, int right, int bottom, int viewId) {
        int yOffset = top - bottom;
        View view = activity == null || viewId == 0 ? null : activity.findViewById(viewId);
        if (view != null) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            yOffset += location[1];
        }
        return show(activity, message, duration, gravity, left - right, yOffset);
    }

    private static Toast show(Activity activity, String message, int duration, int gravity, int xOffset, int yOffset) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        Toast toast = Toast.makeText(activity, message, duration > SHORT_MILLIS ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        if (gravity >= 0) {
            toast.setGravity(gravity, xOffset, yOffset);
        }
        toast.show();
        return toast;
    }
}
