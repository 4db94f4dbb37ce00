/*
 * Formats epoch-millisecond times as text in the device's default locale and time zone. It builds
 * a new SimpleDateFormat on every call, so no formatter instance is shared between calls or
 * threads.
 */
package com.meituan.retail.common.android.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String formatTime(long milliSecond) {
        if (PatchProxy.isSupport(new Object[]{new Long(milliSecond)}, null, changeQuickRedirect, true, "49f2dcc9ea519a721c8c04d6d2354d8d", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Long(milliSecond)}, null, changeQuickRedirect, true, "49f2dcc9ea519a721c8c04d6d2354d8d");
        }
        // H is the unpadded 0 to 23 hour and mm the zero-padded minute, so 9:05 in the morning
        // gives "9:05" and 21:05 gives "21:05".
        return formatDate(milliSecond, "H:mm");
    }

    public static String formatDate(long milliSecond, String pattern) {
        if (PatchProxy.isSupport(new Object[]{new Long(milliSecond), pattern}, null, changeQuickRedirect, true, "185f4fdd147ecd0e1af54812d5baf681", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Long(milliSecond), pattern}, null, changeQuickRedirect, true, "185f4fdd147ecd0e1af54812d5baf681");
        }
        // An invalid pattern makes this constructor throw IllegalArgumentException, and a null
        // pattern throws NullPointerException.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        Date date = new Date(milliSecond);
        return sdf.format(date);
    }

    /** The date in the given pattern, as formatDate of its time in milliseconds. */
    public static String formatDate(java.util.Date date, String pattern) {
        return formatDate(date.getTime(), pattern);
    }
}
