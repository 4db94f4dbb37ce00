/*
 * Numeric helpers: a magnitude comparison and two parsers that turn null, blank, malformed or
 * out-of-range text into a caller-supplied default instead of throwing.
 */
package com.meituan.retail.common.android.utils;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NumberUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static boolean isAbsLessThan(double obj1, double obj2) {
        if (PatchProxy.isSupport(new Object[]{new Double(obj1), new Double(obj2)},
                null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Double(obj1), new Double(obj2)},
                    null, changeQuickRedirect, true, "")).booleanValue();
        }
        // Compares magnitudes only. For example, (-3, 2) compares 3 < 2 and gives false, and equal
        // magnitudes also give false.
        return Math.abs(obj1) < Math.abs(obj2);
    }

    public static long parseLongOrDefault(@Nullable String strNum, long defaultValue) {
        if (PatchProxy.isSupport(new Object[]{strNum, new Long(defaultValue)},
                null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{strNum, new Long(defaultValue)},
                    null, changeQuickRedirect, true, "")).longValue();
        }
        long data = defaultValue;
        // Null or empty input returns the default without parsing. The string is trimmed first, so
        // "  42 " gives 42 and "   " gives the default.
        if (!TextUtils.isEmpty(strNum)) {
            try {
                strNum = strNum.trim();
                data = TextUtils.isEmpty(strNum) ? defaultValue : Long.parseLong(strNum);
            } catch (Exception e) {
                data = defaultValue;
            }
        }
        return data;
    }

    public static int parseIntOrDefault(@Nullable String strNum, int defaultValue) {
        if (PatchProxy.isSupport(new Object[]{strNum, new Integer(defaultValue)},
                null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{strNum, new Integer(defaultValue)},
                    null, changeQuickRedirect, true, "")).intValue();
        }
        int data = defaultValue;
        if (!TextUtils.isEmpty(strNum)) {
            try {
                strNum = strNum.trim();
                data = TextUtils.isEmpty(strNum) ? defaultValue : Integer.parseInt(strNum);
            } catch (Exception e) {
                data = defaultValue;
            }
        }
        return data;
    }

}
