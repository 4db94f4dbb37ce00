// Stands in for the maker's performance-monitor client (CAT): pv reports are kept in memory
// instead of being sent to the monitoring server.
package com.dianping.monitor.impl;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class a {

    private final Context context;
    private final int appId;
    private final List<String> reports = Collections.synchronizedList(new ArrayList<String>());

    public a(Context context, int appId) {
        this.context = context;
        this.appId = appId;
    }

    public abstract String getUnionid();

    /** One call of a command: time, command name, network, tunnel, result code, sizes, response time. */
    public void pv(long time, String command, int network, int tunnel, int code, int requestBytes, int responseBytes, int responseTime) {
        reports.add(command + " code=" + code + " " + responseTime + "ms");
    }

    public List<String> getReports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }
}
