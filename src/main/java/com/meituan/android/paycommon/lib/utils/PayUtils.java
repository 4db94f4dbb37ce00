package com.meituan.android.paycommon.lib.utils;

import android.content.Context;
import android.widget.Button;

import com.meituan.android.paycommon.lib.R;
import com.meituan.android.paycommon.lib.config.MTPayProvider;

/**
 * Pay page helpers: the host app's resources for pay controls and the look of pay buttons.
 */
public final class PayUtils {
    private PayUtils() {
    }

    /** The host's resource for the id, or -1 when the host gives none. */
    public static int getResourceId(MTPayProvider.ResourceId id) {
        return PayResourceUtils.getResourceId(id);
    }

    /** Gives a pay page's main button the pay SDK's button look. */
    public static void setButtonStyle(Context context, Button button) {
        if (context == null || button == null) {
            return;
        }
        button.setBackgroundResource(R.color.mpay__button_background);
        button.setTextColor(context.getResources().getColor(R.color.mpay__button_text));
    }

    public static void applyButtonStyle(Context context, Button button) {
        setButtonStyle(context, button);
    }

    /**
     * Widens the view's touch area in its parent by the given amounts on each side (run once the
     * view is laid out, e.g. posted).
     */
    public static void applyViewBounds(android.view.View view, int left, int top, int right, int bottom) {
        if (view == null || !(view.getParent() instanceof android.view.View)) {
            return;
        }
        android.graphics.Rect area = new android.graphics.Rect();
        view.getHitRect(area);
        area.left -= left;
        area.top -= top;
        area.right += right;
        area.bottom += bottom;
        ((android.view.View) view.getParent()).setTouchDelegate(new android.view.TouchDelegate(area, view));
    }

    /** The view's width and height when it is measured with no limit. */
    public static int[] measureView(android.view.View view) {
        int unspecified = android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }
}
