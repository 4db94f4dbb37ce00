package com.meituan.android.paycommon.lib.utils;

import android.view.View;

/**
 * View size helpers for pay dialogs.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** The view's natural size as {width, height}, measured without limits; {0, 0} for null. */
    public static int[] measureView(View view) {
        if (view == null) {
            return new int[]{0, 0};
        }
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }
}
