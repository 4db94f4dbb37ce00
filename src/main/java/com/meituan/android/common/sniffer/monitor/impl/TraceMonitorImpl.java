/*
 * Pairs trace start and end commands by command.key and reports a start whose matching end does
 * not arrive before its scope closes. Each start becomes a CheckEndTask filed by scope.
 * UNSPECIFIED and FIXED_TIME tasks are delayed runnables on the main handler. PAGE tasks go into
 * per-page lists that run when the page stops. SESSION tasks run when the app goes to background,
 * and LIFETIME tasks run when the last resumed page is destroyed. Lifecycle callbacks record page
 * identities as class name plus hash code. An end command looks up the key's scope in
 * allStartedCommands and removes the matching task so it never fires.
 */
package com.meituan.android.common.sniffer.monitor.impl;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.android.common.sniffer.Reporter;
import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.android.common.sniffer.annotation.type.SnifferScope;
import com.meituan.android.common.sniffer.bean.MonitorArgs;
import com.meituan.android.common.sniffer.bean.MonitorConfig;
import com.meituan.android.common.sniffer.behavior.AppActiveBus;
import com.meituan.android.common.sniffer.handler.MainHandler;
import com.meituan.android.common.sniffer.monitor.AbsIMonitor;
import com.meituan.android.common.sniffer.util.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TraceMonitorImpl extends AbsIMonitor<MonitorConfig.Command> {
    /**
     * Page identities are the class name followed by the hash code, matching the keys built in
     * onStopped and onDestroyed.
     */
    private StringBuilder lastCreatedPage = null;
    private StringBuilder resumedPage = null;
    private StringBuilder lastVisiblePage = null;

    /**
     * Holds the posted runnables by key. A newer start with the same key replaces the entry, while
     * the older runnable stays posted.
     */
    private Map<String, CheckEndTask> pendingTasks = new HashMap<>();
    /**
     * Groups PAGE-scope tasks by page identity. A page's list is run and removed when that page
     * stops.
     */
    private Map<String, ArrayList<CheckEndTask>> pageScopeTasks = new HashMap<>();
    private Map<String, CheckEndTask> sessionScopeTasks = new HashMap<>();
    private Map<String, CheckEndTask> lifetimeScopeTasks = new HashMap<>();
    /**
     * Records the scope of each started key. An end command whose key is absent here is ignored.
     */
    private Map<String, SnifferScope> allStartedCommands = new HashMap<>();

    private final MainHandler mainHandler;

    public TraceMonitorImpl(AppActiveBus appActiveBus, MainHandler mainHandler) {
        super(appActiveBus);
        this.mainHandler = mainHandler;
        appActiveBus.registerLifecycleCallback(this);
    }

    @Override
    protected void doExecute(MonitorArgs monitorArgs) {
        try {
            // End commands are checked first, and a command that is neither kind is ignored.
            // Exceptions go to Reporter.reportCrash instead of propagating.
            if (monitorArgs.command instanceof MonitorConfig.EndCommand) {
                onEndCommand(monitorArgs.methodNumber, (MonitorConfig.EndCommand) monitorArgs.command);
            } else if (monitorArgs.command instanceof MonitorConfig.StartCommand) {
                onStartCommand(monitorArgs.methodNumber, (MonitorConfig.StartCommand) monitorArgs.command, monitorArgs.args, monitorArgs.exts);
            }
        } catch (Exception e) {
            Reporter.reportCrash(e);
        }
    }

    @Override
    public void onCreated(String pageClassName, int hashCode, Bundle savedInstanceState) {
        // Both creation and start mark the page that later PAGE-scope start commands are filed
        // under.
        lastCreatedPage = new StringBuilder(pageClassName).append(hashCode);
    }

    @Override
    public void onStarted(String pageClassName, int hashCode) {
        lastCreatedPage = new StringBuilder(pageClassName).append(hashCode);
    }

    @Override
    public void onResumed(String pageClassName, int hashCode) {
        resumedPage = new StringBuilder(pageClassName).append(hashCode);
        // lastVisiblePage shares the same builder but is not cleared on background, unlike
        // resumedPage, so onDestroyed can still compare against it.
        lastVisiblePage = resumedPage;
    }

    @Override
    public void onStopped(String pageClassName, int hashCode) {
        // This key must match lastCreatedPage.toString(), since PAGE tasks are filed under that
        // string.
        String private_key = pageClassName.concat(String.valueOf(hashCode));

        ArrayList<CheckEndTask> tasks = pageScopeTasks.get(private_key);
        if (tasks != null) {
            for (CheckEndTask task : tasks) {
                if (Sniffer.isDebugMode())
                    Log.e("IMonitor", "page stopped, trace command failed");
                // Running the task reports the unfinished trace as wrong, and removing its key
                // makes a later end command for it ignored.
                task.run();
                allStartedCommands.remove(task.command.key);
            }
            pageScopeTasks.remove(private_key);
        }
    }

    @Override
    public void onDestroyed(String pageClassName, int hashCode) {
        String currentPage = pageClassName.concat(String.valueOf(hashCode));
        String visiblePage = lastVisiblePage == null ? "" : lastVisiblePage.toString();

        // Lifetime tasks fail only when the destroyed page is the last one resumed; destroying any
        // other page leaves them pending.
        if (TextUtils.equals(currentPage, visiblePage)) {
            for (CheckEndTask task : lifetimeScopeTasks.values()) {
                if (Sniffer.isDebugMode())
                    Log.e("IMonitor", "session ended, trace command failed");
                task.run();
                allStartedCommands.remove(task.command.key);
            }
            lifetimeScopeTasks.clear();
        }
    }

    @Override
    public void onBackground(boolean isBackground) {
        // Only the move to background closes sessions. Clearing resumedPage makes PAGE-scope
        // starts return early until the next resume.
        if (!isBackground) return;
        resumedPage = null;
        for (CheckEndTask checkEndTask : sessionScopeTasks.values()) {
            checkEndTask.run();
            allStartedCommands.remove(checkEndTask.command.key);
        }
        sessionScopeTasks.clear();
    }

    private void onStartCommand(String methodNumber, MonitorConfig.StartCommand command, Object[] args, Map<String, String> exts) {
        // UNSPECIFIED posts with delay 0, so its end must be handled before the main handler runs
        // the task. FIXED_TIME waits command.timeout, and a negative timeout posts nothing.
        switch (command.scope) {
            case UNSPECIFIED:
                postTask(new CheckEndTask(methodNumber, command, args, exts), 0);
                break;

            case FIXED_TIME:
                if (command.timeout >= 0) {
                    postTask(new CheckEndTask(methodNumber, command, args, exts), command.timeout);
                }
                break;

            case PAGE:
                // A PAGE start is dropped when no page has been resumed or created. Returning here
                // also skips recording the key, so a later end for it is ignored.
                if (resumedPage == null || lastCreatedPage == null) return;

                String pageKey = lastCreatedPage.toString();
                ArrayList<CheckEndTask> tasks = pageScopeTasks.get(pageKey);
                if (tasks == null) {
                    tasks = new ArrayList<>();
                    pageScopeTasks.put(pageKey, tasks);
                }
                // The task is filed under the last created or started page, which may differ from
                // the resumed one.
                tasks.add(new PageScopeCheckTask(methodNumber, command, pageKey, args, exts));
                break;

            case SESSION:
                sessionScopeTasks.put(command.key, new CheckEndTask(methodNumber, command, args, exts));
                break;

            case LIFETIME:
                lifetimeScopeTasks.put(command.key, new CheckEndTask(methodNumber, command, args, exts));
                break;
        }

        // A later start with the same key overwrites the recorded scope, so the matching end
        // follows the newest scope.
        allStartedCommands.put(command.key, command.scope);
        if (Sniffer.isDebugMode()) Log.i("IMonitor", "start command " + GsonUtil.getCommandGson().toJson(command));
    }

    private void onEndCommand(String methodNumber, MonitorConfig.EndCommand command) {
        boolean isValidCommand = false;
        String key = command.key;
        SnifferScope scope = allStartedCommands.get(key);

        // Ends with no recorded start, and ends arriving after their task fired, return here
        // without effect.
        if (scope == null) {
            if (Sniffer.isDebugMode()) {
                Log.i("IMonitor", "ignore command " + GsonUtil.getCommandGson().toJson(command));
            }
            return;
        }

        switch (scope) {
            case UNSPECIFIED:
                isValidCommand = endWithPendingTask(key);
                break;

            case FIXED_TIME:
                isValidCommand = endWithPendingTask(key);
                break;

            case PAGE:
                isValidCommand = endWithPageScopeTask(key);
                break;


            case SESSION:
                isValidCommand = endWithSessionScopeTask(key);
                break;


            case LIFETIME:
                isValidCommand = endWithLifetimeScopeTask(key);
                break;
        }

        // When no task matched, the key stays recorded, so a later end can still match.
        if (isValidCommand) {
            allStartedCommands.remove(key);
            if(Sniffer.isDebugMode())
                Log.i("IMonitor", "end command " + GsonUtil.getCommandGson().toJson(command));
        }
    }

    /**
     * Returns the first task in list order with that key, or null for a null list.
     */
    private CheckEndTask findTaskByKey(ArrayList<CheckEndTask> tasks, String key) {
        if (tasks == null) return null;
        for (CheckEndTask t : tasks) if (TextUtils.equals(t.command.key, key)) return t;
        return null;
    }

    private boolean endWithPendingTask(String key) {
        // Removes the entry and passes the runnable to mainHandler.remove. Returns false when the
        // key has no pending runnable.
        CheckEndTask task = pendingTasks.remove(key);
        if (task != null) {
            mainHandler.remove(task);
            return true;
        }
        return false;
    }

    private boolean endWithPageScopeTask(String key) {
        // Searches the page being created first, then the resumed page. Example: a start on page
        // A, then page B created but not yet resumed. The end misses in B's list, and because B
        // differs from A it finds the task in A's list. Equal strings return false, since the
        // second lookup would repeat the first.
        String creatingPage = lastCreatedPage == null ? "" : lastCreatedPage.toString();
        String resumingPage = resumedPage == null ? "" : resumedPage.toString();

        // 查找正在创建页面的任务
        ArrayList<CheckEndTask> tasks = pageScopeTasks.get(creatingPage);
        CheckEndTask task = findTaskByKey(tasks, key);
        if (task != null) {
            tasks.remove(task);
            return true;
        } else if (TextUtils.equals(creatingPage, resumingPage)) {
            return false;
        }

        // 未找到正在创建页面的任务，查找已创建页面的任务
        tasks = pageScopeTasks.get(resumingPage);
        task = findTaskByKey(tasks, key);
        if (task != null) {
            tasks.remove(task);
            return true;
        }
        return false;
    }

    private boolean endWithSessionScopeTask(String key) {
        return sessionScopeTasks.remove(key) != null;
    }

    private boolean endWithLifetimeScopeTask(String key) {
        return lifetimeScopeTasks.remove(key) != null;
    }

    private void postTask(CheckEndTask task, long delay) {
        // The map entry is what lets endWithPendingTask find this runnable by key.
        mainHandler.post(task, delay);
        pendingTasks.put(task.command.key, task);
    }

    /**
     * Keeps what a start command captured so that its failure can be reported later when the task
     * runs.
     */
    class CheckEndTask implements Runnable {
        private final String methodNumber;
        private final MonitorConfig.StartCommand command;
        private final Object[] currentArgs;
        private final Map<String, String> exts;

        CheckEndTask(String methodNumber, MonitorConfig.StartCommand command, Object[] currentArgs, Map<String, String> exts) {
            this.methodNumber = methodNumber;
            this.command = command;
            this.currentArgs = currentArgs;
            this.exts = exts;
        }

        @Override
        public void run() {
            try {
                // Firing clears this task's entries in both maps, so a late end command for this
                // key is ignored instead of matched. Entries of a newer task with the same key stay.
                boolean isLatest = pendingTasks.get(command.key) == this;
                if (isLatest) pendingTasks.remove(command.key);
                if (isLatest || !pendingTasks.containsKey(command.key))
                    allStartedCommands.remove(command.key);
                // Reports with the first argument true. Any exception from reporting is printed
                // and not rethrown.
                report(true, methodNumber, command.business, command.module, command.type, command.describe, currentArgs, exts);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds the page identity under which the task was filed in pageScopeTasks.
     */
    class PageScopeCheckTask extends CheckEndTask {
        final String pageKey;

        PageScopeCheckTask(String methodNumber, MonitorConfig.StartCommand command, String pageKey, Object[] args, Map<String, String> exts) {
            super(methodNumber, command, args, exts);
            this.pageKey = pageKey;
        }
    }
}
