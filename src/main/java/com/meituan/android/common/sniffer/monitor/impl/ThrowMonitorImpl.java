package com.meituan.android.common.sniffer.monitor.impl;

import com.meituan.android.common.sniffer.bean.MonitorArgs;
import com.meituan.android.common.sniffer.bean.MonitorConfig;
import com.meituan.android.common.sniffer.behavior.AppActiveBus;
import com.meituan.android.common.sniffer.monitor.AbsIMonitor;

/**
 * The plain command: reaching the watched method is itself the fault, so every call is reported.
 */
public class ThrowMonitorImpl extends AbsIMonitor<MonitorConfig.Command> {

    public ThrowMonitorImpl(AppActiveBus appActiveBus) {
        super(appActiveBus);
    }

    @Override
    protected void doExecute(MonitorArgs<MonitorConfig.Command> monitorArgs) {
        report(true, monitorArgs.methodNumber, monitorArgs.command.business, monitorArgs.module, monitorArgs.type,
                monitorArgs.describe, monitorArgs.args, monitorArgs.exts);
    }
}
