/*
 * Builds Log entries for two local reports: a caught throwable's stack trace on the performance
 * channel, and an upload outcome with its traffic and creation time on the config channel. Both
 * methods only construct the Log through Log.Builder, with status 1 and the current time, and
 * neither method sends it.
 */
package com.meituan.android.common.kitefly;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

/**
 * Crash和命中率工具类
 */
public class LogUtils {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Does nothing beyond the dispatch check.
     */
    public LogUtils() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e960d5a62286ad5ec4b619446673f0ca", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e960d5a62286ad5ec4b619446673f0ca", new Class[0], Void.TYPE);
            return;
        }

    }

    /**
     * 上报Crash日志
     *
     * @param throwable 捕获的Throwable
     * @return 返回上传的日志Log
     */
    public static Log reportLocalCrash(Throwable throwable) {

        if (PatchProxy.isSupport(new Object[]{throwable}, null, changeQuickRedirect, true, "cd99e4ae0e9620dd091a06c7f5c88494", 4611686018427387904L, new Class[]{Throwable.class}, Log.class)) {
            return (Log) PatchProxy.accessDispatch(new Object[]{throwable}, null, changeQuickRedirect, true, "cd99e4ae0e9620dd091a06c7f5c88494", new Class[]{Throwable.class}, Log.class);
        }

        Log log = null;
        try {
            // A null throwable yields null before any Log is built.
            if (null == throwable) {
                return null;
            }
            log = null;
            // The full printStackTrace output, causes included, becomes the log content.
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter;
            printWriter = new PrintWriter(stringWriter);
            throwable.printStackTrace(printWriter);

            Log.Builder builder = new Log.Builder(stringWriter.toString());
            builder.tag("catchexception");
            builder.status(1);
            builder.reportChannel("fe_perf_report");
            builder.ts(System.currentTimeMillis());

            Map<String, Object> optional = new HashMap<String, Object>();
            optional.put("source", "kitefly crash");
            optional.put("crashVersion", "2.1.33");
            builder.optional(optional);
            // If any builder step throws, log stays null, and the throwable is printed only when
            // KiteFly.isDebug is set.
            log = builder.build();

        } catch (Throwable t) {
            if (KiteFly.isDebug) {
                t.printStackTrace();
            }
        }

        return log;
    }

    /**
     * 上报上传结果和流量
     * @param result 是否成功上传
     * @param traffic 上传流量
     * @return 返回上传的日志Log
     */
    public static Log reportLocalRatio(boolean result, long traffic, long createdTime) {

        // The boolean reaches the dispatcher as a Byte holding 1 or 0.
        if (PatchProxy.isSupport(new Object[]{new Byte(result ? (byte) 1 : (byte) 0), traffic, createdTime}, null, changeQuickRedirect, true, "b4afc9a1cbf60d4b418411edee64ba5e", 4611686018427387904L, new Class[]{Boolean.TYPE, Long.TYPE, Long.TYPE}, Log.class)) {
            return (Log) PatchProxy.accessDispatch(new Object[]{new Byte(result ? (byte) 1 : (byte) 0), traffic, createdTime}, null, changeQuickRedirect, true, "b4afc9a1cbf60d4b418411edee64ba5e", new Class[]{Boolean.TYPE, Long.TYPE, Long.TYPE}, Log.class);
        }

        // Content is empty; the figures travel only in the optional map.
        Log.Builder builder = new Log.Builder("");
        builder.tag("KiteflyRatio");
        builder.status(1);
        builder.reportChannel("fe_config_report");
        builder.ts(System.currentTimeMillis());

        Map<String, Object> optional = new HashMap<String, Object>();
        // The result is stored as 1 or 0; for example, a failed 2048-byte upload gives
        // report_result 0 and report_traffic 2048.
        optional.put("report_result", result?1:0);
        optional.put("report_traffic", traffic);
        optional.put("report_createdTime", createdTime);
        builder.optional(optional);
        Log log = builder.build();

        return log;

    }
}
