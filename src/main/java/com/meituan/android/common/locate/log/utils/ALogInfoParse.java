package com.meituan.android.common.locate.log.utils;

import com.meituan.android.common.locate.log.Alog;
import com.meituan.android.common.locate.util.LogUtils;

import java.util.List;

/**
 * Hands the SDK's event log to the log upload: on a locator's stop the entries are taken out.
 */
public class ALogInfoParse {
    private static final ALogInfoParse INSTANCE = new ALogInfoParse();

    public static ALogInfoParse getInstacne() {
        return INSTANCE;
    }

    public void uploadGearsLog(boolean isOnStop) {
        upload("gears", isOnStop);
    }

    public void uploadClientLocLog(boolean isOnStop) {
        upload("client", isOnStop);
    }

    private void upload(String kind, boolean isOnStop) {
        if (!isOnStop) {
            return;
        }
        List<String> entries = Alog.drain(true);
        LogUtils.d("ALogInfoParse " + kind + " entries=" + entries.size());
    }
}
