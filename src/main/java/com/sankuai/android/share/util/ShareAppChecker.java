/*
 * Tells whether given apps are installed by asking the PackageManager for their package info, and
 * treats a lookup failure as not installed. The three app checks each pass a fixed package name to
 * isPackageInstalled. Each method first lets PatchProxy hand the call to changeQuickRedirect.
 */
package com.sankuai.android.share.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShareAppChecker {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isPackageInstalled(Context context, String packageName) {
        Object[] args = {context, packageName};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        boolean installed = true;
        if (PatchProxy.isSupport(args, null, redirect, true, "82944c0a1a55cdbf1b2ca64756f9be55", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, redirect, true, "82944c0a1a55cdbf1b2ca64756f9be55")).booleanValue();
        } else if (TextUtils.isEmpty(packageName)) {
            return false;
        } else {
            try {
                // getPackageInfo throws NameNotFoundException for a package that is absent, and
                // that is the only path that gives false here; other exceptions reach the caller.
                context.getPackageManager().getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                installed = false;
            }
            return installed;
        }
    }

    public static boolean isWeChatInstalled(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "bbc572a632fe75f6960db9d086539c9d", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, redirect, true, "bbc572a632fe75f6960db9d086539c9d")).booleanValue();
        }
        // Same check as isPackageInstalled, with a fixed package name.
        return isPackageInstalled(context, "com.tencent.mm");
    }

    public static boolean isQqInstalled(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "229ae51ec79dbbd82993d5f238b4b92c", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, redirect, true, "229ae51ec79dbbd82993d5f238b4b92c")).booleanValue();
        }
        return isPackageInstalled(context, "com.tencent.mobileqq");
    }

    public static boolean isWeiboInstalled(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "941f1e9fbb19c4fdc3cd53d432f0345d", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, redirect, true, "941f1e9fbb19c4fdc3cd53d432f0345d")).booleanValue();
        }
        return isPackageInstalled(context, "com.sina.weibo");
    }
}
