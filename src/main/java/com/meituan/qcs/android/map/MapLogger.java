/*
 * Provides one shared Logger2 that sends each entry to Carrier first and, once that fails, to the
 * network log. Two static flags record which outputs still work. A Throwable from either output
 * turns off its flag until a setter turns it back on, so later calls skip that output.
 */
package com.meituan.qcs.android.map;

import com.meituan.qcs.carrier.Carrier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MapLogger {

    /**
     * Both flags start true; each setter returns the value it was given.
     */
    private static boolean debugEnabled = true;
    private static boolean networkLogEnabled = true;

    public static boolean setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
        return enabled;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static boolean setNetworkLogEnabled(boolean enabled) {
        networkLogEnabled = enabled;
        return enabled;
    }

    public static boolean isNetworkLogEnabled() {
        return networkLogEnabled;
    }

    /**
     * The single logger returned by getLogger; it reads the two flags on each call rather than
     * caching them.
     */
    private static Logger2 logger = new Logger2() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void log(String bizName, String logType, String instruction) {
            Object[] objArr = {bizName, logType, instruction};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
                return;
            }
            if (isDebugEnabled()) {
                try {
                    Carrier.log(bizName, logType, instruction, true);
                } catch (Throwable e) {
                    e.printStackTrace();
                    // Turning this off makes the check below true within this same call, so the
                    // entry that failed is still sent to the network log.
                    setDebugEnabled(false);
                }
            }
            // Falls back to the network log once Carrier logging is disabled
            if (!isDebugEnabled() && isNetworkLogEnabled()) {
                try {
                    com.dianping.networklog.Logan.a(bizName + "" + logType + "" + instruction, 3);
                } catch (Throwable e) {
                    e.printStackTrace();
                    // With both flags off, log calls do nothing.
                    setNetworkLogEnabled(false);
                }
            }
        }
    };


    public static Logger2 getLogger() {
        return logger;
    }

    public interface Logger2 {
        void log(String bizName, String logType, String instruction);
    }
}
