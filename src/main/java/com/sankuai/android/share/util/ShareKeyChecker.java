/*
 * Checks that the app's own manifest meta-data has non-empty values under three share keys. Each
 * check loads ApplicationInfo with flag 128 (PackageManager.GET_META_DATA) and passes the value to
 * isValidMetaValue. Any exception, such as a null context, gives false. Each method first lets
 * PatchProxy hand the call to changeQuickRedirect.
 */
package com.sankuai.android.share.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShareKeyChecker {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isWeiboKeyConfigured(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "4cbf761b5ab141bdd8aad1ca5e3db6ef", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, redirect, true, "4cbf761b5ab141bdd8aad1ca5e3db6ef")).booleanValue();
        }
        try {
            // Without the GET_META_DATA flag metaData would be null, and the check would then
            // always fall through to false.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
            if (applicationInfo != null) {
                Bundle bundle = applicationInfo.metaData;
                if (bundle != null) {
                    // The key must be present and its value must pass isValidMetaValue; a missing
                    // bundle also ends in false.
                    return bundle.containsKey("sina_weibo_key") && isValidMetaValue(applicationInfo.metaData.get("sina_weibo_key"));
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    public static boolean isWeixinKeyConfigured(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "49030fc38e1e0fe4b511c1757278daba", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, redirect, true, "49030fc38e1e0fe4b511c1757278daba")).booleanValue();
        }
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
            if (applicationInfo != null) {
                Bundle bundle = applicationInfo.metaData;
                if (bundle != null) {
                    // Same rule as the weibo check, applied to "weixin_key".
                    return bundle.containsKey("weixin_key") && isValidMetaValue(applicationInfo.metaData.get("weixin_key"));
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    public static boolean isQqAppIdConfigured(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "4baec805f34fd4ccbf412905c2471e8f", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, redirect, true, "4baec805f34fd4ccbf412905c2471e8f")).booleanValue();
        }
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
            if (applicationInfo != null) {
                Bundle bundle = applicationInfo.metaData;
                if (bundle != null) {
                    // Same rule applied to "tencent_qq_appid"; a numeric meta-data value counts as
                    // configured, because only Strings are checked for emptiness.
                    return bundle.containsKey("tencent_qq_appid") && isValidMetaValue(applicationInfo.metaData.get("tencent_qq_appid"));
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * A null value is invalid, a String is valid only when non-empty, and any other non-null
     * object, such as an Integer, is valid.
     */
    private static boolean isValidMetaValue(Object value) {
        Object[] args = {value};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        boolean valid = true;
        if (PatchProxy.isSupport(args, null, redirect, true, "b345ea1e8eef4df8316daaee941afda0", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, redirect, true, "b345ea1e8eef4df8316daaee941afda0")).booleanValue();
        }
        if (!(value instanceof String)) {
            return value != null;
        } else if (TextUtils.isEmpty((String) value)) {
            valid = false;
        }
        return valid;
    }
}
