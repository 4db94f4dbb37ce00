/*
 * Discards every CommandResult; EasyMonitor.setReporter installs it when given null so reports
 * still have a target.
 */
package com.meituan.retail.android.monitor.impl;

import com.meituan.retail.android.monitor.MonitorFacade;
import com.meituan.retail.android.monitor.beans.CommandResult;

/**
 * ResultCallback 的空实现，setReporter 传入 null 时使用
 */
public class DefaultReporter implements MonitorFacade.ResultCallback {
    @Override
    public void onResult(CommandResult data) {

    }
}
