// Stand-in for the pay SDK's fingerprint (soter) error log, which reports to an analytics server:
// records the failures in the pay analytics.
package com.meituan.android.paybase.fingerprint.soter.log;

import android.content.Context;

import com.meituan.android.paybase.common.analyse.AnalyseUtils;

public final class LogErrorAction {
    private LogErrorAction() {
    }

    public static void logVerifyStatus(Context context, String scene, int status) {
        AnalyseUtils.logCustom("soter", "verify_status", scene, String.valueOf(status));
    }

    public static void logRequestException(Context context, String scene) {
        AnalyseUtils.logCustom("soter", "request_exception", scene, null);
    }
}
