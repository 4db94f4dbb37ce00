/*
 * Checks configured views of the current Android page against expected properties and reports when
 * one does not match. doExecute moves to the main handler, wraps the command in a check task bound
 * to the last created or started page (activity name plus hash code), and postTask stores it in
 * that page's pending set, posting it at once only if that page is the resumed one. Lifecycle
 * callbacks then drive the tasks: resume re-posts delayed and interval tasks, pause cancels every
 * pending post and runs plain and interval tasks once, stop cancels interval posts and empties the
 * set, destroy drops the page entry. The page map and both page keys are shared between the
 * callbacks and the posted tasks.
 */
package com.meituan.android.common.sniffer.monitor.impl;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.common.holmes.db.TraceDBManager;
import com.meituan.android.common.sniffer.Reporter;
import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.android.common.sniffer.annotation.type.SnifferBoolean;
import com.meituan.android.common.sniffer.bean.MonitorArgs;
import com.meituan.android.common.sniffer.bean.MonitorConfig;
import com.meituan.android.common.sniffer.behavior.AppActiveBus;
import com.meituan.android.common.sniffer.handler.MainHandler;
import com.meituan.android.common.sniffer.monitor.AbsIMonitor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ViewMonitorImpl extends AbsIMonitor<MonitorConfig.ViewCommand> {

    /**
     * Every task is a Runnable posted to and removed from this handler, so cancelling a task only
     * needs the same instance.
     */
    private final MainHandler mainHandler;

    /**
     * Page key to tasks registered for that page and not yet finished; a plain task removes itself
     * when it runs, an interval task once all its ids are found.
     */
    private Map<String, Set<CheckTask>> allPagePendingTasks = new HashMap<>();
    /**
     * Key of the page last reported as resumed; postTask posts immediately only when it matches
     * the task's page.
     */
    private StringBuilder resumedPage;
    /**
     * Key of the page last created or started; new tasks are bound to it, and onStarted also sets
     * it, so returning to a page makes it the target again.
     */
    private StringBuilder lastCreatedPage;

    private final float density;

    /**
     * Registers itself for lifecycle callbacks; density is read once and reused by dpToPx.
     */
    public ViewMonitorImpl(AppActiveBus activeBus, MainHandler mainHandler) {
        super(activeBus);
        activeBus.registerLifecycleCallback(this);
        this.mainHandler = mainHandler;
        density = Sniffer.getContext().getResources().getDisplayMetrics().density;
    }

    /**
     * Returns the trace stored under traceId, or an empty string when the lookup gives null or
     * empty, so callers never receive null.
     */
    protected String getStackTrace(String traceId) {
        String trace = TraceDBManager.getInstance().fetchTrace(traceId, 200, 2);
        if (TextUtils.isEmpty(trace)) {
            trace = "";
        }
        return trace;
    }

    @Override
    protected void doExecute(final MonitorArgs<MonitorConfig.ViewCommand> monitorArgs) {
        // A command without view ids has nothing to check and is dropped.
        if (monitorArgs.command == null || monitorArgs.command.id.length == 0) {
            return;
        }

        // The page key is read inside the posted runnable, so it reflects the page current when
        // the handler runs it, not when doExecute was called.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                switch (monitorArgs.command.scope) {
                    // One check with no delay; if the page is not resumed yet, the task only runs
                    // when that page is paused.
                    case UNSPECIFIED:
                        if (lastCreatedPage != null) {
                            postTask(
                                    new CheckTask(monitorArgs.methodNumber, monitorArgs.command,
                                            lastCreatedPage.toString(), monitorArgs.args, monitorArgs.exts),
                                    0L);
                        }
                        break;
                    case PAGE:
                        // Needs a positive interval; the first attempt happens one interval later
                        // and it keeps retrying at that interval until every id is found.
                        if (monitorArgs.command.interval > 0 && lastCreatedPage != null) {
                            postTask(
                                    new IntervalCheckTask(monitorArgs.methodNumber, monitorArgs.command,
                                            monitorArgs.command.interval,
                                            lastCreatedPage.toString(), monitorArgs.args, monitorArgs.exts),
                                    monitorArgs.command.interval);
                        }
                        break;
                    case FIXED_TIME:
                        // A delay of zero is allowed; the check runs once after the delay.
                        if (monitorArgs.command.delay >= 0 && lastCreatedPage != null) {
                            postTask(
                                    new DelayedCheckTask(monitorArgs.methodNumber, monitorArgs.command,
                                            monitorArgs.command.delay, lastCreatedPage.toString(), monitorArgs.args, monitorArgs.exts),
                                    monitorArgs.command.delay);
                        }
                        break;
                }
            }
        });
    }


    @Override
    public void onCreated(String activity, int hashCode, Bundle savedState) {
        // The key joins activity name and hash code, e.g. "MainActivity" and 12345 give
        // "MainActivity12345", so two instances of one activity get separate task sets.
        lastCreatedPage = new StringBuilder(activity).append(hashCode);
    }

    @Override
    public void onStarted(String activity, int hashCode) {
        lastCreatedPage = new StringBuilder(activity).append(hashCode);
    }

    /**
     * Re-posts every DelayedCheckTask, which includes IntervalCheckTask as its subclass, with its
     * full delay again; plain tasks are not re-posted here.
     */
    @Override
    public void onResumed(String activity, int hashCode) {
        resumedPage = new StringBuilder(activity).append(hashCode);
        Set<CheckTask> pendingTasks = allPagePendingTasks.get(resumedPage.toString());
        if (pendingTasks == null || pendingTasks.size() == 0) {
            return;
        }

        Iterator<CheckTask> iterator = pendingTasks.iterator();
        while (iterator.hasNext()) {
            CheckTask task = iterator.next();
            if (task instanceof DelayedCheckTask) {
                mainHandler.post(task, ((DelayedCheckTask) task).delay);
            }
        }
    }

    @Override
    public void onPaused(String activity, int hashCode) {
        String pageKey = activity + hashCode;
        Set<CheckTask> pendingTasks = allPagePendingTasks.get(pageKey);
        if (pendingTasks == null || pendingTasks.size() == 0) {
            return;
        }

        // Iterates a copy because running a task removes it from the live set, which would break
        // an iterator over that set.
        Iterator<CheckTask> iterator = new HashSet<>(pendingTasks).iterator();
        while (iterator.hasNext()) {
            CheckTask task = iterator.next();
            mainHandler.remove(task); // 结束当前页面 先取消当前页面的延时任务
            // Delayed-only tasks are just cancelled and stay in the set for the next resume;
            // interval and plain tasks run once now, before the page goes away.
            if ((task instanceof IntervalCheckTask) || !(task instanceof DelayedCheckTask)) {
                task.run();
            }
        }
    }

    @Override
    public void onStopped(String activity, int hashCode) {
        String pageKey = activity + hashCode;
        Set<CheckTask> pendingTasks = allPagePendingTasks.get(pageKey);
        if (pendingTasks == null) {
            return;
        }

        // An interval task run at pause may have re-posted itself, so its post is cancelled here.
        Iterator<CheckTask> iterator = pendingTasks.iterator();
        while (iterator.hasNext()) {
            CheckTask task = iterator.next();
            if (task instanceof IntervalCheckTask) {
                if (Sniffer.isDebugMode()) {
                    Log.e("IMonitor", "page " + pageKey + " stopped, view check failed");
                }
                mainHandler.remove(task); // 结束当前页面 取消当前页面的定时任务
            }
        }
        // Clearing keeps the map entry as an empty set; only onDestroyed removes it, and then a
        // still-posted task finds no set and skips its check.
        pendingTasks.clear();
    }

    @Override
    public void onDestroyed(String activity, int hashCode) {
        String pageKey = activity + hashCode;
        allPagePendingTasks.remove(pageKey);
    }

    private void postTask(final CheckTask task, final long delay) {
        if (lastCreatedPage == null) { // 不存在page 不检查
            return;
        }
        String pageKey = lastCreatedPage.toString();
        Set<CheckTask> pendingTasks = allPagePendingTasks.get(pageKey);
        if (pendingTasks == null) {
            pendingTasks = new HashSet<>();
            allPagePendingTasks.put(pageKey, pendingTasks);
        }
        pendingTasks.add(task);

        // Before any resume resumedPage is null, and the task is only registered, waiting for the
        // page's lifecycle callbacks.
        if (TextUtils.equals(pageKey, resumedPage == null ? "" : resumedPage.toString())) {
            mainHandler.post(task, delay);
        }
    }

    /**
     * One-shot check of all configured ids: it unregisters itself, looks each id up and checks
     * each view found; an id with no view is skipped without a report.
     */
    private class CheckTask implements Runnable {
        final String methodNumber;
        final MonitorConfig.ViewCommand command;
        final String pageKey;
        final Object[] currentArgs;
        final Map<String, String> exts;

        CheckTask(String methodNumber, MonitorConfig.ViewCommand command, String pageKey, Object[] currentArgs,
                  Map<String, String> exts) {
            this.methodNumber = methodNumber;
            this.command = command;
            this.pageKey = pageKey;
            this.currentArgs = currentArgs;
            this.exts = exts;
        }

        void checkView(@NonNull final View view) {
            if (Sniffer.isDebugMode()) {
                Log.i("IMonitor", "start check for: " + view);
            }
            // The &= form still runs every check, so each property is logged, but at most one
            // failure is reported per view.
            boolean allPass = true;
            allPass &= checkBooleanProperty(command.enabled, view.isEnabled(), "enableCheck");
            allPass &= checkBooleanProperty(command.clickable, view.isClickable(), "clickableCheck");
            allPass &= checkIntProperty(dpToPx(command.width), view.getWidth(), "widthCheck");
            allPass &= checkIntProperty(dpToPx(command.height), view.getHeight(), "heightCheck");
            allPass &= checkIntProperty(command.visibility, view.getVisibility(), "visibilityCheck");
            allPass &= checkEmpty(command.empty, view);
            if (!allPass) {
                fail();
            }
            if (allPass && Sniffer.isDebugMode()) {
                Log.i("IMonitor", "all check pass: " + view);
            }
        }

        boolean checkIntProperty(int intVal, int viewVal, String propertyKey) {
            boolean result = true;
            // A negative expected value means the property is not configured and always passes,
            // e.g. -1 skips the check.
            if (intVal >= 0) {
                if (intVal != viewVal) {
                    if (Sniffer.isDebugMode()) {
                        Log.e("IMonitor", propertyKey + " failed");
                    }
                    result = false;
                } else {
                    if (Sniffer.isDebugMode()) {
                        Log.i("IMonitor", propertyKey + " passed");
                    }
                }
            }
            return result;
        }

        boolean checkBooleanProperty(SnifferBoolean snifferBoolean, boolean viewVal, String propertyKey) {
            boolean result = true;
            // NULL skips the check; TRUE requires the view value to be true, FALSE requires it to
            // be false.
            if (snifferBoolean != SnifferBoolean.NULL) {
                if (((snifferBoolean == SnifferBoolean.TRUE) && !viewVal) || (snifferBoolean == SnifferBoolean.FALSE) && viewVal) {
                    if (Sniffer.isDebugMode()) {
                        Log.e("IMonitor", propertyKey + " failed");
                    }
                    result = false;
                } else {
                    if (Sniffer.isDebugMode()) {
                        Log.i("IMonitor", propertyKey + " passed");
                    }
                }
            }
            return result;
        }

        boolean checkEmpty(SnifferBoolean empty, View view) {
            boolean result = true;
            // Only text, image and group views have an emptiness rule; any other view type passes.
            if (empty != SnifferBoolean.NULL) {
                if (view instanceof TextView) {
                    TextView textView = (TextView) view;
                    result = checkBooleanProperty(empty, TextUtils.isEmpty(textView.getText()), "Textview empty");
                } else if (view instanceof ImageView) {
                    ImageView imageView = (ImageView) view;
                    result = checkBooleanProperty(empty, imageView.getDrawable() == null, "ImageView empty");
                } else if (view instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) view;
                    result = checkBooleanProperty(empty, viewGroup.getChildCount() <= 0, "ViewGroup empty");
                }
            }
            return result;
        }

        protected void checkAllViews() {
            // page被关闭了 对应view也不需要再检测
            Set<CheckTask> pendingTasks = allPagePendingTasks.get(pageKey);
            if (pendingTasks == null) {
                return;
            }
            // Removing itself before checking means a later onPaused will not run this plain task
            // a second time.
            pendingTasks.remove(this);

            int[] ids = command.id;
            for (int id : ids) {
                View view = findViewById(id);
                if (view != null) {
                    checkView(view);
                }
            }
        }

        void fail() {
            report(true, methodNumber, command.business, command.module, command.type, command.describe, currentArgs, exts);
        }

        @Override
        public void run() {
            // Exceptions from the checks go to Reporter instead of escaping into the main
            // handler's loop.
            try {
                checkAllViews();
            } catch (Exception e) {
                Reporter.reportCrash(e);
            }
        }
    }

    /**
     * Keeps its delay so onResumed can re-post it with the same wait.
     */
    private class DelayedCheckTask extends CheckTask {
        final long delay;

        DelayedCheckTask(String methodNumber, MonitorConfig.ViewCommand command, long delay, String pageKey, Object[] currentArgs,
                         Map<String, String> exts) {
            super(methodNumber, command, pageKey, currentArgs, exts);
            this.delay = delay;
        }
    }

    /**
     * Checks each distinct id at most once across retries, e.g. ids {3,5,3} give uniqueIds {3,5};
     * if only 3 is found the task re-posts itself, and when 5 appears later the counts match and
     * it unregisters.
     */
    private class IntervalCheckTask extends DelayedCheckTask {
        private final Set<Integer> uniqueIds = new HashSet<>();
        // 已经找到并检测过的view id
        private final Set<Integer> checkedIds = new HashSet<>();

        IntervalCheckTask(String methodNumber, MonitorConfig.ViewCommand command, long delay, String pageKey, Object[] currentArgs,
                          Map<String, String> exts) {
            super(methodNumber, command, delay, pageKey, currentArgs, exts);
            int[] ids = command.id;
            for (int id : ids) {
                uniqueIds.add(id);
            }
        }

        @Override
        protected void checkAllViews() {
            Iterator<Integer> iterator = uniqueIds.iterator();
            while (iterator.hasNext()) {
                int id = iterator.next();
                if (checkedIds.contains(id)) {
                    continue;
                }
                View view = findViewById(id);
                if (null != view) {
                    checkedIds.add(id);
                    checkView(view);
                }
            }
            if (checkedIds.size() == uniqueIds.size()) {
                allPagePendingTasks.get(pageKey).remove(this);
            } else {
                mainHandler.post(this, delay);
                if (Sniffer.isDebugMode()) {
                    // The figure after the slash is the number of ids still missing, not the
                    // total.
                    Log.i("IMonitor", command.module + " checked " + checkedIds.size() + "/"
                            + (uniqueIds.size() - checkedIds.size()) + ", will try again after " + delay + "ms");
                }
            }
        }
    }

    private int dpToPx(int dp) {
        // Negatives pass through unchanged so the "not configured" marker survives; e.g. 48 dp at
        // density 1.5 gives 72 px.
        return dp < 0 ? dp : Math.round(dp * density);
    }
}
