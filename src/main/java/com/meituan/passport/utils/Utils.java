package com.meituan.passport.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * The address page's helpers: text of a fixed length, the phone number check, the popup's offset.
 */
public final class Utils {

    private static final Pattern PHONE = Pattern.compile("1\\d{10}|0\\d{2,3}-?\\d{7,8}");

    private Utils() {
    }

    /** The text cut to the length, or padded with leading zeros up to it; "" for none. */
    public static String formatFixedLength(String text, int length) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        if (text.length() >= length) {
            return text.substring(0, length);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = text.length(); i < length; i++) {
            sb.append('0');
        }
        return sb.append(text).toString();
    }

    /** A mobile number (11 digits from 1) or a fixed line with its area code. */
    public static boolean isValidPhoneNumber(String number) {
        return number != null && PHONE.matcher(number.replace(" ", "")).matches();
    }

    /** The height below the page's visible frame (a navigation bar), where a bottom popup starts. */
    public static int getBottomOffset(Context context) {
        if (!(context instanceof Activity)) {
            return 0;
        }
        Activity activity = (Activity) context;
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int offset = activity.getResources().getDisplayMetrics().heightPixels - frame.bottom;
        return Math.max(offset, 0);
    }
}
