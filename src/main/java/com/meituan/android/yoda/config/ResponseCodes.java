/*
 * Static predicates that classify numeric response codes, Error objects and verification method
 * types. The three code lists are checked by linear scan. isBlockedForCategory also reads
 * DataRegistry, so whether blocking applies depends on the category stored for an entry. No state
 * changes after class loading.
 */
package com.meituan.android.yoda.config;

import com.meituan.android.yoda.data.DataRegistry;
import com.meituan.android.yoda.retrofit.Error;

public final class ResponseCodes {

    private static final int[] ignoreCodes = new int[]{};

    private static final int[] blockCodes = new int[]{};

    private static final int[] passCodes = new int[]{};

    /**
     * 判断code是否在passCodes中
     */
    public static boolean isPassCode(int code) {
        for (int ignoreNum : passCodes) {
            if (ignoreNum == code) {
                return true;
            }
        }
        return false;
    }

    /**
     * True for codes in either ignoreCodes or blockCodes, whatever the category, unlike
     * isBlockedForCategory.
     */
    public static boolean isIgnoreCode(int code) {
        for (int ignoreCode : ignoreCodes) {
            if (ignoreCode == code) {
                return true;
            }
        }
        for (int ignoreCode : blockCodes) {
            if (ignoreCode == code) {
                return true;
            }
        }
        return false;
    }

    /**
     * ignoreCodes match for every category. blockCodes match only when DataRegistry has an entry
     * for category whose data holds a category value other than GROUP. E.g. a blockCodes code with
     * a GROUP entry, or with no entry, returns false.
     */
    public static boolean isBlockedForCategory(int code, String category) {
        for (int ignoreCode : ignoreCodes) {
            if (ignoreCode == code) {
                return true;
            }
        }
        // The cast throws ClassCastException if the stored category is not a String. A null value
        // passes the check, because equals on the literal is null-safe.
        if (DataRegistry.getEntry(category) != null
                && DataRegistry.getEntry(category).result.data != null
                && !"GROUP".equals((String) DataRegistry.getEntry(category).result.data.get("category"))) {
            for (int ignoreCode : blockCodes) {
                if (ignoreCode == code) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isTargetError(Error error) {
        // Null-safe: a null error never matches.
        return error != null && error.code == 1210000;
    }

    public static boolean isZero(int code) {
        return code == 0;
    }

    /** Code of a request that got no reply from the server. */
    public static final int NETWORK_ERROR_CODE = -2;

    public static boolean isNetworkError(Error error) {
        return error != null && error.code == NETWORK_ERROR_CODE;
    }

    /** The verification is over on the server (expired or too many tries): no retry on the page. */
    public static boolean isTerminalError(int code) {
        return code == com.meituan.android.yoda.network.NetworkManager.CODE_SESSION_INVALID
                || code == com.meituan.android.yoda.network.NetworkManager.CODE_TOO_MANY;
    }

    /** A method type with no page in this SDK and no in-place action (1, 71, 103). */
    public static boolean isUnsupportedMethod(Integer type) {
        // The null check must come first, because the comparisons unbox type and would throw
        // NullPointerException on null. Other types count as supported only when createPage
        // returns a page.
        return type == null || (type != 1 && type != 71 && type != 103
                && com.meituan.android.yoda.activity.YodaConfirmActivity.createPage(type) == null);
    }
}
