package com.meituan.android.paybase.widgets.bankcard;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * The gradient of a bank card's background from the server's colour text: "#start,#end", or one
 * colour for both ends; the given defaults when the text is empty or not a colour.
 */
public final class BankCardColors {
    private BankCardColors() {
    }

    public static int[] gradientColors(String color, int defaultStart, int defaultEnd) {
        if (TextUtils.isEmpty(color)) {
            return new int[]{defaultStart, defaultEnd};
        }
        String[] parts = color.split(",");
        try {
            int start = Color.parseColor(parts[0].trim());
            int end = parts.length > 1 ? Color.parseColor(parts[1].trim()) : start;
            return new int[]{start, end};
        } catch (IllegalArgumentException e) {
            return new int[]{defaultStart, defaultEnd};
        }
    }
}
