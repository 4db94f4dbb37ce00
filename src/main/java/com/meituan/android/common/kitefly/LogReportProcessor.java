/*
 * Registers the application callback and then sends each log at once through reportQuickly; any
 * throwable is passed to reportSelf, and the method returns false.
 */
package com.meituan.android.common.kitefly;

import android.content.Context;

public class LogReportProcessor extends LogProcessor{
    public LogReportProcessor(Context context, LogCacher logCacher, LogUploader logUploader) {
        super(context, logCacher, logUploader);
    }
    @Override
    public boolean process(Log log) {
        boolean result = false;

        try {

            registerApplicationCallback(mContext);
            result = reportQuickly(log);

        } catch (Throwable e) {
            reportSelf(e);
        }

        return result;
    }
}
