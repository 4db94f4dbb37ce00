/*
 * Compares dotted version strings segment by segment as integers, returning 1, -1 or 0, or -2 when
 * either input fails validation. compareVersion checks both strings with isVersionValidate, splits
 * them on dots and turns each segment into an int through getIntValue. getIntValue falls back to
 * the leading digit run from getDigitsStr. Every method first offers its arguments to the Robust
 * PatchProxy hook held in changeQuickRedirect.
 */
package com.meituan.android.common.statistics.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VersionUtil {
    public static final int VERSION_1_LARGE = 1;
    public static final int VERSION_1_SMALL = -1;
    public static final int VERSION_EQUAL = 0;
    public static final int VERSION_INVALID = -2;
    /**
     * Hook consulted by every method here before it runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int compareVersion(String version1, String version2) {
        Object[] objArr = {version1, version2};
        ChangeQuickRedirect changeQuickRedirect = VersionUtil.changeQuickRedirect;
        // When the hook reports support, the patched result from accessDispatch is returned and
        // the body below is skipped.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "3cdbad56f61489985da10e0d99b3d060", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "3cdbad56f61489985da10e0d99b3d060")).intValue();
        }
        // An invalid input gives -2 before any splitting, so later steps never see empty or
        // dot-less strings.
        if (!isVersionValidate(version1) || !isVersionValidate(version2)) {
            return -2;
        }
        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");
        int index = 0;
        // Missing trailing segments count as 0
        int maxLen = version1Array.length > version2Array.length ? version1Array.length : version2Array.length;
        while (index < maxLen) {
            int v1 = index >= version1Array.length ? 0 : getIntValue(version1Array[index]);
            int diff = v1 - (index >= version2Array.length ? 0 : getIntValue(version2Array[index]));
            if (diff > 0) {
                return 1;
            }
            if (diff < 0) {
                return -1;
            }
            index++;
        }
        return 0;
    }

    @SuppressLint({"all"})
    private static int getIntValue(String versionStr) {
        Object[] objArr = {versionStr};
        ChangeQuickRedirect changeQuickRedirect = VersionUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "c2574ba2f2892db5d2c95365d43f23e8", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "c2574ba2f2892db5d2c95365d43f23e8")).intValue();
        }
        // Segments are never empty here: validation rejects a leading dot and "..", and split
        // drops trailing empty strings, so parseInt does not get "".
        if (TextUtils.isDigitsOnly(versionStr)) {
            return Integer.parseInt(versionStr);
        }
        // Example: "12rc" yields "12" and so 12, while "rc1" has no leading digits and counts as
        // 0.
        String tmp = getDigitsStr(versionStr);
        if (TextUtils.isEmpty(tmp)) {
            return 0;
        }
        return Integer.parseInt(tmp);
    }

    @SuppressLint({"all"})
    private static String getDigitsStr(String value) {
        Object[] objArr = {value};
        ChangeQuickRedirect changeQuickRedirect = VersionUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "6953f2ee108bf24f2335efb3b51c40d5", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "6953f2ee108bf24f2335efb3b51c40d5");
        }
        int index = 0;
        int len = value.length();
        // Leading digit prefix; a string of only digits yields an empty result
        while (true) {
            if (index < len) {
                if (!Character.isDigit(value.charAt(index))) {
                    break;
                }
                index++;
            } else {
                // Reset so the all-digits case falls into the empty return below; getIntValue only
                // calls this for strings that are not all digits.
                index = 0;
                break;
            }
        }
        if (index == 0) {
            return "";
        }
        return value.substring(0, index);
    }

    private static boolean isVersionValidate(String version) {
        Object[] objArr = {version};
        ChangeQuickRedirect changeQuickRedirect = VersionUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "8879cad18f9559c034210727f2cae665", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "8879cad18f9559c034210727f2cae665")).booleanValue();
        } else if (TextUtils.isEmpty(version) || version.trim().length() == 0 || !version.contains(".") || version.startsWith(".") || version.contains("..")) {
            return false;
        } else {
            return true;
        }
    }
}
