// Stands in for the maker's CIP storage center: the debug switch of the storage (its checks log
// more when on).
package com.meituan.android.cipstorage;

import android.content.Context;

public final class CipStorageCenter {

    private static boolean debug;

    private CipStorageCenter() {
    }

    public static void enableDebug(Context context) {
        debug = true;
    }

    public static boolean isDebug() {
        return debug;
    }
}
