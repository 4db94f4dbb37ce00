/*
 * Tracks, per command string, the stage results of one pending execution and reports them once,
 * either when the caller ends it or when a timeout fires. start() creates a Task, schedules it as
 * the timeout action on the monitor scheduler, and stores the future and task under the command.
 * stop() records the final stage, removes the entry, cancels the timer and reports. If the timer
 * fires first, Task.run records a timeout stage, removes the entry and reports. cancel() removes
 * the entry and marks the task reported so nothing is sent, and reports reach the reporter
 * callback on a separate report scheduler.
 */
package com.meituan.retail.android.monitor.impl;

import android.text.TextUtils;
import android.util.Pair;

import com.meituan.retail.c.android.pandora.common.log.LogComponent;
import com.meituan.retail.android.common.log.Logger2;
import com.meituan.retail.android.common.scheduler.NamedThread;
import com.meituan.retail.android.common.scheduler.SchedulerManager;
import com.meituan.retail.android.monitor.MonitorFacade;
import com.meituan.retail.android.monitor.beans.CommandResult;
import com.meituan.retail.android.monitor.beans.MonitorResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;

/**
 * 监控数据管理类
 */

/*PatchedByRobust*/
@LogComponent(clazz = "EasyMonitor", module = "monitor")
public class EasyMonitor {

    /*PatchedByRobust*/
    public static ChangeQuickRedirect changeQuickRedirect;

    private Logger2 logger;
    /**
     * Null until setReporter runs. Task.report's callback calls it with no check, so setReporter
     * needs to be called before any task reports.
     */
    private MonitorFacade.ResultCallback reporter;
    // 使用命令字命名的 Task 队列
    private Map<String, Pair<Future<?>, Task>> tasks;

    /**
     *  构造函数
     */
    public EasyMonitor() {
        // When PatchProxy reports a redirect, the call is dispatched through it and the
        // initialisation below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "231e650adf1aea3c8e8241229c3056ff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "231e650adf1aea3c8e8241229c3056ff");
            return;
        }
        // tasks is read and changed only inside this object's synchronized methods, including
        // removeTask, which Task.run calls.
        this.logger = Logger2.LoggerFactory.getLogger(EasyMonitor.class);
        this.reporter = null;
        this.tasks = new HashMap<>();
    }

    /**
     * 设置结果上报
     * @param reporter
     */
    public void setReporter(MonitorFacade.ResultCallback reporter) {
        if (PatchProxy.isSupport(new Object[]{reporter}, this, changeQuickRedirect, false, "8e95ea5e62b3117ebf5a0cb9405eed33", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{reporter}, this, changeQuickRedirect, false, "8e95ea5e62b3117ebf5a0cb9405eed33");
            return;
        }
        this.reporter = reporter;
        // A null argument installs DefaultReporter, so the later reporter.onResult call always has
        // an object to call.
        if (this.reporter == null) {
            this.reporter = new DefaultReporter();
        }
    }

    /**
     * 启动任务
     * @param command
     * @param timeout
     */
    public synchronized void start(String command, long timeout) {
        if (PatchProxy.isSupport(new Object[]{command, new Long(timeout)}, this, changeQuickRedirect, false, "0fce770e973b33ec6f17dd953986c884", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{command, new Long(timeout)}, this, changeQuickRedirect, false, "0fce770e973b33ec6f17dd953986c884");
            return;
        }
        logger.debug("monitor start, command: %s, timeout: %d", command, timeout);
        // A command that already has a pending task is ignored, so its original timer and
        // collected stages stay. Example: start("a", 5000) then start("a", 100) keeps the first
        // timer. Unless stop or cancel removes it first, the scheduler runs the Task as the
        // timeout action after timeout.
        if (!tasks.containsKey(command)) {
            Task task = new Task();
            task.setCommand(command);
            Future<?> future = SchedulerManager.getNamedScheduler(NamedThread.THREAD_MONITOR)
                    .schedule(task, timeout);
            tasks.put(command, new Pair<Future<?>, Task>(future, task));
        }
    }

    /**
     * 取消任务（不上报）
     * @param command
     */
    public synchronized void cancel(String command) {
        if (PatchProxy.isSupport(new Object[]{command}, this, changeQuickRedirect, false, "a7c64735e0d7bf8f8fdcdcf8a0280032", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{command}, this, changeQuickRedirect, false, "a7c64735e0d7bf8f8fdcdcf8a0280032");
            return;
        }
        logger.debug("monitor cancel, command: %s", command);
        Task task = null;
        Future<?> future = null;
        // Removing the entry first means later stop or deliverResult calls for this command find
        // nothing and do nothing.
        Pair<Future<?>, Task> pair = tasks.remove(command);
        if (pair != null) {
            future = pair.first;
            task = pair.second;
        }
        // The flag is set before the timer is cancelled, so a timeout run already in progress sees
        // reported and its report() returns false.
        if (task != null) {
            task.setReported(true); //设置为已上报，不再上报
        }
        if (future != null) {
            // Passing true also interrupts the timeout run if it has already started.
            future.cancel(true);
        }
    }

    /**
     * 结束任务
     * @param command
     */
    public synchronized void stop(String command, MonitorResult result) {
        if (PatchProxy.isSupport(new Object[]{command, result}, this, changeQuickRedirect, false, "7eacf52a30da88d471f7012e99d53398", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{command, result}, this, changeQuickRedirect, false, "7eacf52a30da88d471f7012e99d53398");
            return;
        }
        // result must be non-null here, since its code is read for the log line.
        logger.debug("monitor stop, command: %s, code: %d", command, result.getCode());
        // The result is recorded before the entry is removed, because deliverResult finds the task
        // through tasks.get. If a timeout already removed the entry, this result is dropped and no
        // second report follows.
        deliverResult(command, result);
        Task task = null;
        Future<?> future = null;
        Pair<Future<?>, Task> pair = tasks.remove(command);
        if (pair != null) {
            task = pair.second;
            future = pair.first;
        }
        if (future != null) {
            future.cancel(true); //终止定时任务
        }
        // report() returns false if the timeout path already reported, so each task reports at
        // most once.
        if (task != null) {
            task.report(); //CMDResult完成，进行上报
        }
    }

    /**
     * 记录 Command 执行结果，按顺序记入 CommandResult
     * @param command
     * @param result
     */
    private synchronized void deliverResult(String command, MonitorResult result) {
        if (PatchProxy.isSupport(new Object[]{command, result}, this, changeQuickRedirect, false, "dbc25627949c8d7269293974112bc469", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{command, result}, this, changeQuickRedirect, false, "dbc25627949c8d7269293974112bc469");
            return;
        }
        // Unknown or already finished commands are ignored. Each delivered stage is appended in
        // call order and becomes the command's current code and message.
        Task task = null;
        Pair<Future<?>, Task> pair = tasks.get(command);
        if (pair != null) {
            task = pair.second;
        }
        if (task != null) {
            task.recordResult(result);
        }
    }

    /**
     * 移除某个任务
     * @param command
     */
    private synchronized void removeTask(String command) {
        if (PatchProxy.isSupport(new Object[]{command}, this, changeQuickRedirect, false, "9defc7c2436a1434bf7abdcf143013ae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{command}, this, changeQuickRedirect, false, "9defc7c2436a1434bf7abdcf143013ae");
            return;
        }
        // Null and empty commands are skipped; removing an absent key leaves the map unchanged.
        if (!TextUtils.isEmpty(command)) {
            tasks.remove(command);
        }
    }

    /**
     * Task：收集命令字执行的各阶段信息并处理
     */
    public class Task implements Runnable {

        /*PatchedByRobust*/
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Accumulates the stages for one command. The reporter receives this same object, not a
         * copy.
         */
        public CommandResult result;
        /**
         * Set when start() creates the task, so the reported duration runs from start() to
         * report().
         */
        public long startTime;
        /**
         * Guards the single report. report() sets it itself, and cancel() sets it to suppress the
         * report.
         */
        public boolean reported;

        public Task() {
            if (PatchProxy.isSupport(new Object[]{EasyMonitor.this}, this, changeQuickRedirect, false, "45a957d9cb1af9972b1cf75ad55087c2", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{EasyMonitor.this}, this, changeQuickRedirect, false, "45a957d9cb1af9972b1cf75ad55087c2");
                return;
            }
            this.result = new CommandResult();
            this.startTime = System.currentTimeMillis();
            this.reported = false;
        }
        //耗时
        public long getElapsed() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ddc71c5b9b8143075dc3e44f6771fd4a", 4611686018427387904L)) {
                return (long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ddc71c5b9b8143075dc3e44f6771fd4a");
            }
            // Clamped at zero if the wall clock moved backwards. Example: startTime 1000 and now
            // 1250 gives 250; now 900 gives 0.
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed <= 0) {
                elapsed = 0;
            }
            return elapsed;
        }
        //命令字
        public synchronized void setCommand(String command) {
            if (PatchProxy.isSupport(new Object[]{command}, this, changeQuickRedirect, false, "c15824ecf72ac09fed29bd088bcc36bc", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{command}, this, changeQuickRedirect, false, "c15824ecf72ac09fed29bd088bcc36bc");
                return;
            }
            this.result.setCommand(command);
        }

        public synchronized String getCommand() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6271ccddf6b1b526783ff3760d9450ba", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6271ccddf6b1b526783ff3760d9450ba");
            }
            return this.result.getCommand();
        }

        public synchronized void setReported(boolean reported) {
            this.reported = reported;
        }

        /**
         * 上报监控数据
         * @return
         */
        public boolean report() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fa29eb5ee469cf8921242d7055e2d1bf", 4611686018427387904L)) {
                return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fa29eb5ee469cf8921242d7055e2d1bf");
            }
            final CommandResult snapshot;
            // The check and set of reported happen under the task lock, so stop() and the timeout
            // run cannot both report. The duration is fixed at this moment.
            synchronized (this) {
                if (reported) {
                    return false;
                }
                logger.debug("monitor report.");
                reported = true;
                this.result.setDuration(getElapsed());
                snapshot = this.result;
            }
            // The callback is posted with zero delay to the report scheduler, outside the lock, so
            // the reporter's work neither holds the task lock nor delays the caller.
            SchedulerManager.getNamedScheduler(NamedThread.THREAD_MONITOR_REPORT).schedule(new Runnable() {

                /*PatchedByRobust*/
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f015ca2d16ea112ba13a22989870c8e6", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f015ca2d16ea112ba13a22989870c8e6");
                        return;
                    }
                    reporter.onResult(snapshot);
                }
            }, 0);
            // True only for the one call that actually scheduled a report.
            return true;
        }

        /**
         * 记录单个模块结果
         * @param stage
         */
        public synchronized void recordResult(MonitorResult stage) {
            if (PatchProxy.isSupport(new Object[]{stage}, this, changeQuickRedirect, false, "553880093881bbae06418766f2630597", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{stage}, this, changeQuickRedirect, false, "553880093881bbae06418766f2630597");
                return;
            }
            // The latest stage overwrites the command's code and message. Example: a stage with
            // code 0 followed by the timeout stage leaves code -1.
            this.result.addStage(stage);
            this.result.setCode(stage.getCode());
            this.result.setMessage(stage.getMessage());
        }

        /**
         * 命令字执行超时处理
         */
        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5683f0af650d38bed1435b2697aa690a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5683f0af650d38bed1435b2697aa690a");
                return;
            }
            // Runs on the monitor scheduler when the timeout passes before stop() or cancel()
            // cancelled the future.
            logger.debug("monitor timeout.");
            MonitorResult stageResult = MonitorResult.newBuilder()
                    .setName("timeout")
                    .setCode(-1)
                    .setMessage("\u4efb\u52a1\u8d85\u65f6").build();
            // The timeout stage is recorded first. The entry is then removed, so a later stop()
            // for this command records nothing. Finally report() sends the result, unless cancel()
            // already marked it reported.
            recordResult(stageResult);
            removeTask(this.getCommand());
            this.report();
        }
    }//inner class
}
