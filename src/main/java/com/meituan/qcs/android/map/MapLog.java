/*
 * Writes debug messages under one fixed tag, and only when Android reports that tag as loggable at
 * DEBUG level.
 */
package com.meituan.qcs.android.map;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MapLog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "MAP_LOG";

    public static int logDebug(String msg) {
        Object[] objArr = {msg};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "")).intValue();
        }
        // Returns Log.d's result, or -1 when the message is dropped. Android's default level for a
        // tag is INFO, so debug output needs the tag's level raised.
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            return Log.d(TAG, msg);
        } else {
            return -1;
        }
    }
}
