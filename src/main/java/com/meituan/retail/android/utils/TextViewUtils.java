package com.meituan.retail.android.utils;

import android.graphics.Color;
import android.widget.TextView;

/**
 * Text view helpers for colours that the server sends as strings ("#RRGGBB" or "#AARRGGBB").
 */
public final class TextViewUtils {

    private TextViewUtils() {
    }

    /** Sets the text colour; a colour that doesn't parse leaves the view as it was. */
    public static void setTextColor(TextView textView, String color) {
        try {
            textView.setTextColor(Color.parseColor(color));
        } catch (IllegalArgumentException | NullPointerException e) {
            Logger.e("throwable", "parseColor", e);
        }
    }

    // Scan-and-go pay success
    /** Where the view is on the screen, its y moved down by offset. */
    public static int[] getViewLocation(android.view.View view, int offset) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        location[1] += offset;
        return location;
    }
}
