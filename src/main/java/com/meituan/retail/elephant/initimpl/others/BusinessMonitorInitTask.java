/*
 * Startup task that only initializes the business monitor; it takes nothing from the application
 * it receives.
 */
package com.meituan.retail.elephant.initimpl.others;

import android.app.Application;
import android.support.annotation.NonNull;

import com.meituan.retail.c.android.base.monitor.BusinessMonitor;
import com.meituan.retail.elephant.initimpl.InitTask;

public class BusinessMonitorInitTask extends InitTask {

    @Override
    public void initialize(@NonNull Application application) {
        BusinessMonitor.init();
    }

    @Override
    public String getName() {
        return "business monitor";
    }
}
