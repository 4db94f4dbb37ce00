/*
 * One trace record made of a sequence number, a method identifier, process and thread details, a
 * version name, a time and a tag, plus task markers and a local-log flag.
 */
package com.meituan.android.common.holmes.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class TraceLog {
    public static ChangeQuickRedirect changeQuickRedirect;
    public long seq;

    public String methodNumber;

    //进程号
    public transient int processId;

    //线程号
    public long threadId;

    //线程名
    public String threadName;

    //版本名
    public String versionName;

    public long time;

    public String tag;

    /**
     * Both start at -1 until assigned; like processId they are transient, so serializers that
     * honor the modifier leave them out.
     */
    public transient int taskType = -1;
    public transient int taskId = -1;
    // 标记该条日志是否作为本地日志
    public boolean localLog = false;

    public TraceLog(long seq, String methodNumber, int processId, long threadId, String threadName, String versionName, long time) {
        this.seq = seq;
        this.methodNumber = methodNumber;
        this.processId = processId;
        this.threadId = threadId;
        this.threadName = threadName;
        this.versionName = versionName;
        this.time = time;
    }

    /**
     * Leaves seq and time at 0 and tag null, so callers must assign those public fields directly
     * if they need them.
     */
    public TraceLog(String methodNumber, String versionName, int processId, long threadId, String threadName) {
        this.methodNumber = methodNumber;
        this.versionName = versionName;
        this.processId = processId;
        this.threadId = threadId;
        this.threadName = threadName;
    }
}
