/*
 * Checks that a forward command is followed by navigation to its target page within a set number
 * of page resumes. Each command is handled in a runnable posted to the main handler and becomes a
 * CheckForwardTask. Every later resume counts down the steps of each live task. A task drops out
 * as soon as its target page resumes, or is reported as wrong once its steps run out. The task
 * list is replaced in onResumed and appended to from those posted runnables.
 */
package com.meituan.android.common.sniffer.monitor.impl;

import android.text.TextUtils;
import android.util.Log;

import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.android.common.sniffer.bean.MonitorArgs;
import com.meituan.android.common.sniffer.bean.MonitorConfig;
import com.meituan.android.common.sniffer.behavior.AppActiveBus;
import com.meituan.android.common.sniffer.handler.MainHandler;
import com.meituan.android.common.sniffer.monitor.AbsIMonitor;

import java.util.ArrayList;
import java.util.Map;

public class ForwardMonitorImpl extends AbsIMonitor<MonitorConfig.ForwardCommand> {
    /**
     * Holds the live tasks. onResumed replaces this list with a new one that keeps only tasks
     * whose onNavigate returned a positive step count.
     */
    private ArrayList<CheckForwardTask> forwardTasks = new ArrayList<>();

    private final MainHandler mainHandler;

    public ForwardMonitorImpl(AppActiveBus appActiveBus, MainHandler mainHandler) {
        super(appActiveBus);
        // Registering makes onResumed receive each page resume from the bus.
        appActiveBus.registerLifecycleCallback(this);
        this.mainHandler = mainHandler;
    }

    @Override
    public void onResumed(String activityName, int hashCode) {
        // Building a fresh list avoids removing entries while iterating. A task returning 0 or
        // less is dropped. Example: with step 2, two non-target resumes return 1 and then 0, so
        // the task reports on the second resume and is removed.
        ArrayList<CheckForwardTask> tempTasks = new ArrayList<>();
        for (CheckForwardTask task : forwardTasks) {
            int step = task.onNavigate(activityName);
            if(step > 0) {
                tempTasks.add(task);
            }
        }
        forwardTasks = tempTasks;
    }

    @Override
    protected void doExecute(final MonitorArgs<MonitorConfig.ForwardCommand> monitorArgs) {
        // Task creation is deferred to the main handler, so the current page name is read from the
        // bus when the runnable runs, not when the call arrives.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onForwardCommand(monitorArgs.methodNumber, monitorArgs.command, monitorArgs.args, monitorArgs.exts);
            }
        });
    }

    private void onForwardCommand(String methodNumber, MonitorConfig.ForwardCommand command, Object[] args, Map<String, String> exts) {
        CheckForwardTask task = new CheckForwardTask(appActiveBus.getCurrentPageName(), methodNumber, command, args, exts);
        forwardTasks.add(task);
    }

    class CheckForwardTask {
        final String startPage;
        final String targetPage;
        /**
         * Counts the resumes left before failure. It is copied from command.step and decremented
         * by onNavigate.
         */
        int step;
        private final String methodNumber;
        private final MonitorConfig.ForwardCommand command;
        private final Object[] currentArgs;
        private final Map<String, String> exts;

        CheckForwardTask(String startPage, String methodNumber, MonitorConfig.ForwardCommand command, Object[] currentArgs, Map<String, String> exts) {
            this.startPage = startPage;
            this.targetPage = command.targetClass;
            this.step = command.step;
            this.methodNumber = methodNumber;
            this.command = command;
            this.currentArgs = currentArgs;
            this.exts = exts;
        }

        /**
         * Returns 0 when currentPage equals the target (TextUtils.equals also matches two nulls).
         * Otherwise it decrements step and returns it, reporting once when the count reaches 0 or
         * below, because the caller then drops the task. A command.step of 0 or less fails on the
         * first non-target resume.
         */
        int onNavigate(String currentPage) {
            if(TextUtils.equals(targetPage, currentPage)) {
                if(Sniffer.isDebugMode()) Log.i("IMonitor", command.module + " forwarded to " + currentPage);
                return 0;
            }
            step--;
            if(step <= 0) {
                if(Sniffer.isDebugMode()) Log.e("IMonitor", command.module + " failed to forward to " + targetPage + " in " + command.step + " step(s)");
                report(true, methodNumber, command.business, command.module, command.type, command.describe, currentArgs, exts);
            }
            return step;
        }
    }
}
