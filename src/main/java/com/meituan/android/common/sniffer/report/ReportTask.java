package com.meituan.android.common.sniffer.report;

import com.meituan.android.common.sniffer.Reporter;
import com.meituan.android.common.sniffer.assist.AssistUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds one report on the work thread: the data point, the page track, the arguments' snapshot,
 * the network state, the watched traffic of the module and, for a wrong point, the method trace.
 */
public class ReportTask implements Runnable {
    private final boolean isWrong;
    private final long traceTime;
    private final String methodNumber;
    private final String business;
    private final String pageName;
    private final String module;
    private final String type;
    private final String describe;
    private final Object[] args;
    private final List<String> activeTrack;
    private final List<String> fullTrack;
    private final Map<String, String> extras;

    /** A data point reported through Sniffer.normal or Sniffer.smell. */
    public ReportTask(boolean isWrong, long traceTime, String business, String pageName, String module, String describe,
                      String appendDescribe, Object[] args, List<String> activeTrack, List<String> fullTrack,
                      Map<String, String> extras) {
        this(isWrong, traceTime, null, business, pageName, module, describe, appendDescribe, args, activeTrack, fullTrack, extras);
    }

    /** A data point found by a monitor at a watched method. */
    public ReportTask(boolean isWrong, String methodNumber, String business, String pageName, String module, String type,
                      String describe, Object[] args, List<String> activeTrack, List<String> fullTrack,
                      Map<String, String> extras) {
        this(isWrong, 0, methodNumber, business, pageName, module, type, describe, args, activeTrack, fullTrack, extras);
    }

    private ReportTask(boolean isWrong, long traceTime, String methodNumber, String business, String pageName, String module,
                       String type, String describe, Object[] args, List<String> activeTrack, List<String> fullTrack,
                       Map<String, String> extras) {
        this.isWrong = isWrong;
        this.traceTime = traceTime;
        this.methodNumber = methodNumber;
        this.business = business;
        this.pageName = pageName;
        this.module = module;
        this.type = type;
        this.describe = describe;
        this.args = args;
        this.activeTrack = activeTrack;
        this.fullTrack = fullTrack;
        this.extras = extras;
    }

    @Override
    public void run() {
        try {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("kind", isWrong ? "smell" : "normal");
            data.put("business", business);
            data.put("module", module);
            data.put("type", type);
            data.put("describe", describe);
            data.put("page", pageName);
            data.put("methodNumber", methodNumber);
            data.put("activeTrack", activeTrack);
            data.put("fullTrack", fullTrack);
            data.put("extras", extras);
            data.put("args", AssistUtil.getArgs(args));
            data.put("networkState", AssistUtil.getNetworkState());
            data.put("network", AssistUtil.getNetwork(module));
            if (isWrong) {
                data.put("trace", methodNumber != null ? AssistUtil.getStackTrace(methodNumber) : AssistUtil.getStackTrace(traceTime));
            }
            Reporter.report(data);
        } catch (Throwable t) {
            Reporter.reportCrash(t);
        }
    }
}
