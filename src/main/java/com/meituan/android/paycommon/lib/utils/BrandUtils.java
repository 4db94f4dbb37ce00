/*
 * Reports whether Build.BRAND equals the fixed brand literal, ignoring case, unless a PatchProxy
 * patch supplies the answer.
 */
package com.meituan.android.paycommon.lib.utils;

import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BrandUtils {
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     *是否是小米手机
     */
    public static boolean isXiaomi() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A registered patch returns its own Boolean. Otherwise the literal is the receiver of
        // equalsIgnoreCase, so a null Build.BRAND gives false instead of throwing.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "f9888f33b352cbb2b424ef5fe509c9d6", 4611686018427387904L)
                ? ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "f9888f33b352cbb2b424ef5fe509c9d6")).booleanValue()
                : "xiaomi".equalsIgnoreCase(Build.BRAND);
    }
}
