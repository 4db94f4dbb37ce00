package com.meituan.retail.c.android.trade.widget;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/** Builds the styled texts of the trade views. */
public final class SpanUtils {
    private SpanUtils() {
    }

    /** A builder holding the text (empty without one). */
    public static SpannableStringBuilder toBuilder(CharSequence text) {
        return new SpannableStringBuilder(text == null ? "" : text);
    }

    /** Appends the text in the colour. */
    public static SpannableStringBuilder appendColored(SpannableStringBuilder builder, String text, int color) {
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
