/*
 * Base for monitors that receive a hooked method's key, command, target and arguments. They filter
 * the call by the command's conditions and hand a filled MonitorArgs to the subclass's doExecute.
 * A LuaExecutor run between building the args and calling doExecute can add extras or, by flagging
 * an exception, cancel the call. report gathers the current page and both trails from the
 * AppActiveBus on MainHandler, then queues a ReportTask on WorkHandler.
 */
package com.meituan.android.common.sniffer.monitor;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.android.common.sniffer.annotation.type.SnifferCondition;
import com.meituan.android.common.sniffer.assist.AssistUtil;
import com.meituan.android.common.sniffer.bean.MonitorArgs;
import com.meituan.android.common.sniffer.bean.MonitorConfig;
import com.meituan.android.common.sniffer.behavior.AppActiveBus;
import com.meituan.android.common.sniffer.handler.MainHandler;
import com.meituan.android.common.sniffer.handler.WorkHandler;
import com.meituan.android.common.sniffer.report.ReportTask;
import com.meituan.android.common.sniffer.util.AppUtil;
import com.meituan.android.common.sniffer.util.LuaExecutor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbsIMonitor<T extends MonitorConfig.Command> implements IMonitor<T> {

    protected static final String TAG = "IMonitor";

    protected AppActiveBus appActiveBus;

    public AbsIMonitor(AppActiveBus appActiveBus) {
        this.appActiveBus = appActiveBus;
    }

    @Override
    public void execute(String key, T command, Object current, Object[] callback_args) {
        // A null key or command, or a condition that fails, skips the call without running the
        // script or doExecute.
        if (key == null || command == null || !shouldCheck(command)) {
            return;
        }
        MonitorArgs<T> monitorArgs = new MonitorArgs<>();
        // Arguments are copied through AssistUtil.cloneArgs only when there is at least one;
        // otherwise args keeps its default.
        if (callback_args != null && callback_args.length > 0) {
            monitorArgs.args = AssistUtil.cloneArgs(callback_args);
        }
        monitorArgs.methodNumber = key;
        monitorArgs.command = command;
        monitorArgs.module = command.module;
        monitorArgs.type = command.type;
        monitorArgs.describe = command.describe;
        monitorArgs.current = current;
        monitorArgs.exts = new HashMap<>();

        // The script receives the original callback_args, not the cloned copy.
        LuaExecutor.Result result = LuaExecutor.execute(key, command, current, callback_args);

        // With no result, doExecute runs with empty exts. With a result, the script's extras are
        // merged into exts and doExecute runs, unless isException is set, in which case doExecute
        // is skipped.
        if(result != null) {
            if(result.extras != null && result.extras.size() > 0) {
                monitorArgs.exts.putAll(result.extras);
            }
            if(!result.isException) {
                doExecute(monitorArgs);
            }
        }else {
            doExecute(monitorArgs);
        }
    }

    protected abstract void doExecute(MonitorArgs<T> args);

    public void report(final boolean isWrong,
                       final String methodNumber,
                       final String business,
                       final String module,
                       final String type,
                       final String describe,
                       final Object[] currentArgs,
                       final Map<String, String> exts) {
        // The page name and both trails are read in a task posted to MainHandler, so they reflect
        // the moment that task runs rather than the moment of the call. The report itself is then
        // built and sent on WorkHandler.
        MainHandler.instance().post(new Runnable() {
            @Override
            public void run() {
                String cur = appActiveBus.getCurrentPageName();
                List<String> ad = appActiveBus.getActivePageTrack();
                List<String> fd = appActiveBus.getFullTrack();
                WorkHandler.instance().post(
                        new ReportTask(
                                isWrong,
                                methodNumber,
                                business,
                                cur,
                                module,
                                type,
                                describe,
                                currentArgs,
                                ad,
                                fd,
                                exts));
            }
        });

    }

    /**
     * Conditions combine as AND: each one sets result, and the first one that fails stops the loop
     * with false. For example, with [APP_FOREGROUND, NETWORK_CONNECTED] and the app in the
     * background, the loop ends at the first entry and returns false. Reaching ANY returns true at
     * once, and unknown values count as met; no conditions means always check.
     */
    protected boolean shouldCheck(T command) {
        SnifferCondition[] snifferConditions = command.conditions;
        if (snifferConditions == null || snifferConditions.length == 0) {
            return true;
        }

        boolean result = false;
        for (SnifferCondition condition : snifferConditions) {

            switch (condition) {
                case APP_FOREGROUND:
                    if (isAppForeground()) {
                        result = true;
                    } else {
                        if(Sniffer.isDebugMode()) {
                            Log.w(TAG, "skipped " + command.module + " because condition not match:" + condition);
                        }
                        result = false;
                    }
                    break;

                case APP_BACKGROUND:
                    if (isAppBackground()) {
                        result = true;
                    } else {
                        if(Sniffer.isDebugMode()) {
                            Log.w(TAG, "skipped " + command.module + " because condition not match:" + condition);
                        }
                        result = false;
                    }
                    break;

                case NETWORK_CONNECTED:
                    if (AppUtil.isNetworkConnected(Sniffer.getContext())) {
                        result = true;
                    } else {
                        if(Sniffer.isDebugMode()) {
                            Log.w(TAG, "skipped " + command.module + " because condition not match:" + condition);
                        }
                        result = false;
                    }
                    break;

                case NETWORK_DISCONNECTED:
                    if (!AppUtil.isNetworkConnected(Sniffer.getContext())) {
                        result = true;
                    } else {
                        if(Sniffer.isDebugMode()) {
                            Log.w(TAG, "skipped " + command.module + " because condition not match:" + condition);
                        }
                        result = false;
                    }
                    break;

                case ANY:
                    return true;

                default:
                    result = true;
            }

            if (!result) {
                break;
            }
        }
        return result;
    }

    protected boolean isAppForeground() {
        return appActiveBus.isAppForeground();
    }

    protected boolean isAppBackground() {
        return appActiveBus.isAppBackground();
    }

    /**
     * Looks the id up in the most recently started activity; returns null when no activity is held
     * or the view is absent.
     */
    protected View findViewById(int id) {
        Activity activity = appActiveBus.getCurrentActivity();
        if (activity != null) {
            return activity.findViewById(id);
        } else {
            return null;
        }
    }

    /**
     * Empty defaults for the listener callbacks, so a subclass overrides only the events it needs.
     */
    @Override
    public void onCreated(String activityName, int hashCode, Bundle bundle) {
    }

    @Override
    public void onStarted(String activityName, int hashCode) {
    }

    @Override
    public void onResumed(String activityName, int hashCode) {
    }

    @Override
    public void onPaused(String activityName, int hashCode) {
    }

    @Override
    public void onStopped(String activityName, int hashCode) {
    }

    @Override
    public void onSaveInstanceState(String activityName, int hashCode, Bundle bundle) {
    }

    @Override
    public void onDestroyed(String activityName, int hashCode) {
    }

    @Override
    public void onBack() {
    }

    @Override
    public void onBackground(boolean is) {
    }
}
