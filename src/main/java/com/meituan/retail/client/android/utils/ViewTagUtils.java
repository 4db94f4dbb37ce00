package com.meituan.retail.client.android.utils;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/** Sizes of views for image requests. */
public class ViewTagUtils {

    /** The view's width and height as laid out, else as asked in its layout params, else the fallback. */
    public static int[] getViewSize(View view, int fallback) {
        int width = view == null ? 0 : view.getWidth();
        int height = view == null ? 0 : view.getHeight();
        if (view != null && view.getLayoutParams() != null) {
            width = width > 0 ? width : view.getLayoutParams().width;
            height = height > 0 ? height : view.getLayoutParams().height;
        }
        return new int[]{width > 0 ? width : fallback, height > 0 ? height : fallback};
    }

    /** Sets the text colour written as "#RRGGBB"/"#AARRGGBB"; a colour that doesn't parse leaves the view as it is. */
    public static void applyColor(TextView view, String color) {
        try {
            view.setTextColor(Color.parseColor(color));
        } catch (IllegalArgumentException e) {
            LogUtils2.warn("ViewTagUtils", "bad colour " + color);
        }
    }

    /** The view's tag set to the value (a state the page keeps on it); nothing without a view. */
    public static void setViewTag(View view, int value) {
        if (view != null) {
            view.setTag(value);
        }
    }
}
