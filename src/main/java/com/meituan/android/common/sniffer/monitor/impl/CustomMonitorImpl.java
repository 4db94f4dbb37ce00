/*
 * Evaluates a custom monitor call by finding the handler registered for the command's module in
 * MonitorManager and passing that handler's verdict, together with the call's details, to the
 * inherited report.
 */
package com.meituan.android.common.sniffer.monitor.impl;

import com.meituan.android.common.sniffer.bean.MonitorArgs;
import com.meituan.android.common.sniffer.behavior.AppActiveBus;
import com.meituan.android.common.sniffer.monitor.AbsIMonitor;
import com.meituan.android.common.sniffer.monitor.IMonitorHandler;
import com.meituan.android.common.sniffer.monitor.MonitorManager;

public class CustomMonitorImpl extends AbsIMonitor {
    public CustomMonitorImpl(AppActiveBus appActiveBus) {
        super(appActiveBus);
    }

    @Override
    protected void doExecute(MonitorArgs monitorArgs) {
        // When no handler is registered for the module, the call is dropped and nothing is
        // reported.
        IMonitorHandler iMonitorHandler = MonitorManager.getMonitorHandler(monitorArgs.command.module);
        if(iMonitorHandler != null) {
            boolean isWrong = iMonitorHandler.isWrong(monitorArgs);
            report(isWrong, monitorArgs.methodNumber, monitorArgs.command.business, monitorArgs.module, monitorArgs.type,
                    monitorArgs.describe, monitorArgs.args, monitorArgs.exts);
        }
    }
}
