// Stand-in for the pay SDK's monitoring uploader (com.meituan.android.paybase.common.analyse.cat, a
// monitoring server client): each result code of a pay step is written to the Android log and sent
// nowhere.
package com.meituan.android.paybase.common.analyse.cat;

public final class CatUploader {
    private CatUploader() {
    }

    public static void upload(String key, int code) {
        if (code == 200) {
            CatLogger.log(key, String.valueOf(code));
        } else {
            CatLogger.logError(key, String.valueOf(code));
        }
    }
}
