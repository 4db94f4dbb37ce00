/*
 * Remembers, for the whole process, which string keys have already been marked, so that a report
 * can be sent only once per key until clear() wipes the record. testAndMark does the lookup and
 * the marking in one step and returns the state from before the call.
 */
package com.meituan.android.neohybrid.report;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class ReportOnceFilter {

    /**
     * Keys only ever map to TRUE; a key that is absent counts as not fired.
     */
    private static final HashMap<String, Boolean> firedKeys = new HashMap<>();

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void clear() {
        // When a patch held in changeQuickRedirect supports this method, the call is forwarded to
        // it and the body is skipped; the same guard opens every method in these classes.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "");
            return;
        }
        firedKeys.clear();
    }

    private static boolean hasFired(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{key}, null, changeQuickRedirect, true, "");
        }
        Boolean prevVal = firedKeys.get(key);
        // A missing entry gives false instead of failing while unboxing a null Boolean.
        return prevVal != null && prevVal;
    }

    public static void markFired(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{key}, null, changeQuickRedirect, true, "");
            return;
        }
        // Null or empty keys are never recorded, so testAndMark on such a key returns false every
        // time.
        if (!TextUtils.isEmpty(key)) {
            firedKeys.put(key, Boolean.TRUE);
        }
    }

    // 原有是否已发射过＋发射标记一步完成，返回是否已发射过
    public static boolean testAndMark(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{key}, null, changeQuickRedirect, true, "");
        }
        // Reading before marking means the first call for key "a" returns false and every later
        // call returns true, until clear() runs.
        boolean hasFired = hasFired(key);
        markFired(key);
        return hasFired;
    }
}
