/*
 * Builds the startup plan by sorting InitTask instances into four lists that callers read back
 * through getters. collectTasks alone decides membership: it checks whether the current process is
 * the main one and which InitDelegateHub delegates and flags are set, then appends tasks in a
 * fixed order. The add methods drop null tasks and append to the matching list, so order within
 * each list is the order of the add calls. The constructor, collectTasks and the add methods first
 * ask PatchProxy whether to redirect; if so, the call is dispatched there and the body is skipped.
 */
package com.meituan.retail.elephant.initimpl;

import com.meituan.retail.elephant.initimpl.account.AccountInit;
import com.meituan.retail.elephant.initimpl.app.AppDelegate;
import com.meituan.retail.elephant.initimpl.app.InitDelegateHub;
import com.meituan.retail.elephant.initimpl.hotfix.HotfixDelegate;
import com.meituan.retail.elephant.initimpl.metrics.CrashReporterInit;
import com.meituan.retail.elephant.initimpl.metrics.MetricsInitializer;
import com.meituan.retail.elephant.initimpl.mrn.MrnInitializer;
import com.meituan.retail.elephant.initimpl.network.NetworkInitializer;
import com.meituan.retail.elephant.initimpl.network.SharkInitializer;
import com.meituan.retail.elephant.initimpl.network.SharkPushInitializer;
import com.meituan.retail.elephant.initimpl.oom.OomInitTask;
import com.meituan.retail.elephant.initimpl.others.AbTestInitTask;
import com.meituan.retail.elephant.initimpl.others.BusinessMonitorInitTask;
import com.meituan.retail.elephant.initimpl.others.DyresInitTask;
import com.meituan.retail.elephant.initimpl.others.ImageLoaderInitTask;
import com.meituan.retail.elephant.initimpl.others.LogConfigInitTask;
import com.meituan.retail.elephant.initimpl.others.ShakeInitializer;
import com.meituan.retail.elephant.initimpl.others.SkinInitializer;
import com.meituan.retail.elephant.initimpl.others.SntpClockInitializer;
import com.meituan.retail.elephant.initimpl.others.StatusHelperInitializer;
import com.meituan.retail.elephant.initimpl.others.StoreInitializer;
import com.meituan.retail.elephant.initimpl.others.UuidInitializer;
import com.meituan.retail.elephant.initimpl.push.NotificationInit;
import com.meituan.retail.elephant.initimpl.push.PushServiceInit;
import com.meituan.retail.elephant.initimpl.push.PushStartup;
import com.meituan.retail.elephant.initimpl.push.PushTokenInit;
import com.meituan.retail.elephant.initimpl.push.ReceiverInit;
import com.meituan.retail.elephant.initimpl.router.RouterModule2;
import com.meituan.retail.elephant.initimpl.safety.MtGuardFingerprintInit;
import com.meituan.retail.elephant.initimpl.safety.MtGuardInit;
import com.meituan.retail.elephant.initimpl.statistics.JudasInit;
import com.meituan.retail.elephant.initimpl.statistics.StatisticsChannelInit;
import com.meituan.retail.elephant.initimpl.statistics.StatisticsInit;
import com.meituan.retail.elephant.initimpl.statistics.StorageInit;
import com.meituan.retail.elephant.initimpl.wallet.WalletInitializer;
import com.meituan.retail.elephant.web.WebCoreInit;
import com.meituan.retail.elephant.web.WebConfig;
import com.meituan.retail.elephant.web.WebInit;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Module 初始化任务注册器
 */
public class InitTaskRegistry {
    /**
     * Passed to every PatchProxy check in this class; the checks consult it to decide whether a
     * call is redirected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each list keeps tasks in insertion order and is handed out by reference through its getter.
     */
    private List<InitTask> mainTasks;
    private List<InitTask> lazyTasks;
    private List<InitTask> immediateTasks;
    private List<InitTask> deferredTasks;

    public InitTaskRegistry() {
        // If PatchProxy redirects the constructor, the dispatched version runs instead and the
        // lists below are not created here.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c3e291a355e0a4d912b1519d47f77e22", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c3e291a355e0a4d912b1519d47f77e22");
            return;
        }
        mainTasks = new ArrayList();
        lazyTasks = new ArrayList();
        immediateTasks = new ArrayList();
        deferredTasks = new ArrayList();
    }

    /**
     * Appends the full task set for one process; mainProcess true adds the main-process-only tasks
     * and passes true to the tasks that take the flag. Lists are not cleared, so a second call
     * appends a second copy of every task. Example: with mainProcess false the lists end with 8
     * main, 3 lazy and 4 immediate tasks; with true the immediate list holds 7 to 10 tasks
     * depending on the activity delegate and isEnabled.
     */
    public void collectTasks(boolean mainProcess) {
        // The boolean is boxed as a Byte of 1 or 0 to form the argument array handed to
        // PatchProxy.
        if (PatchProxy.isSupport(new Object[]{new Byte(mainProcess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "0aabc68a6b822970120592fe85671cc0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(mainProcess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "0aabc68a6b822970120592fe85671cc0");
            return;
        }
        // Added for every process, and ahead of every other immediate task.
        addImmediateTask(new StatusHelperInitializer());
        if (mainProcess) {
            addMainTask(new UuidInitializer());
            addMainTask(new StatisticsInit());
            addMainTask(new HotfixDelegate());
            addImmediateTask(new MtGuardInit());
            addImmediateTask(new AppDelegate());
            addImmediateTask(new SharkInitializer());
            addMainTask(new SntpClockInitializer());
            addMainTask(new SharkPushInitializer());
        } else {
            // Non-main processes get only this statistics task in place of the main-process group
            // above.
            addMainTask(new StatisticsChannelInit());
        }
        addMainTask(new ShakeInitializer());

        // The hub is read at this moment, so a plugin delegate registered after collectTasks
        // returns does not add crash reporting or metrics.
        if (mainProcess && (InitDelegateHub.getInstance().getPluginDelegate()) != null) {
            addMainTask(new CrashReporterInit());
            addMainTask(new MetricsInitializer());
        }

        addMainTask(new JudasInit());

        if (mainProcess) {
            addMainTask(new com.meituan.retail.elephant.initimpl.others.EhCoreInitTask());
        }

        // StorageInit, StoreInitializer, NetworkInitializer and AccountInit receive mainProcess
        // and are added in every process; for AccountInit, false leads to the library-only account
        // setup.
        addImmediateTask(new StorageInit(mainProcess));

        if (mainProcess && (InitDelegateHub.getInstance().getPayDelegate()) != null) {
            addMainTask(new WalletInitializer());
        }

        addMainTask(new StoreInitializer(mainProcess));

        addLazyTask(new LogConfigInitTask());
        addMainTask(new BusinessMonitorInitTask());

        if (mainProcess) {
            addMainTask(new RouterModule2());
        }

        if (mainProcess) {
            addMainTask(new OomInitTask());
        }

        // WebInit also depends on WebConfig's flag, while WebCoreInit below is added in every
        // process.
        if (mainProcess && WebConfig.getInstance().isWebInitEnabled()) {
            addMainTask(new WebInit());
        }

        addMainTask(new WebCoreInit());

        addImmediateTask(new NetworkInitializer(mainProcess));

        if (mainProcess) {
            // isEnabled gates PushTokenInit here and ReceiverInit further down; NotificationInit
            // is added for the main process either way.
            if (InitDelegateHub.getInstance().isEnabled()) {
                addMainTask(new PushTokenInit());
            }
            addMainTask(new NotificationInit());
        }
        addLazyTask(new AbTestInitTask());
        if (mainProcess) {
            addMainTask(new MrnInitializer());
        }

        addImmediateTask(new AccountInit(mainProcess));
        addLazyTask(new ImageLoaderInitTask());
        if (mainProcess) {
            addLazyTask(new MtGuardFingerprintInit());
        }

        // The push tasks go to the immediate list only in the main process and only when an
        // activity delegate is present.
        if (mainProcess && (InitDelegateHub.getInstance().getActivityDelegate()) != null) {
            addImmediateTask(new PushStartup());
            addImmediateTask(new PushServiceInit());
            if (InitDelegateHub.getInstance().isEnabled()) {
                addImmediateTask(new ReceiverInit());
            }
        }

        // SkinInitializer and DyresInitTask are appended last, so they end the main list in every
        // process.
        addMainTask(new SkinInitializer());
        addMainTask(new DyresInitTask());
    }

    /**
     * Null tasks are ignored rather than stored; any other task goes to the end of immediateTasks.
     */
    public void addImmediateTask(InitTask task) {
        if (PatchProxy.isSupport(new Object[]{task}, this, changeQuickRedirect, false, "cba19ce8927469342368f08b11a0867a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{task}, this, changeQuickRedirect, false, "cba19ce8927469342368f08b11a0867a");
            return;
        }
        if (null != task) {
            immediateTasks.add(task);
        }
    }

    /**
     * Same null rule as addImmediateTask, appending to mainTasks.
     */
    public void addMainTask(InitTask task) {
        if (PatchProxy.isSupport(new Object[]{task}, this, changeQuickRedirect, false, "cf98d8447e1d04748255ce2508a58d9a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{task}, this, changeQuickRedirect, false, "cf98d8447e1d04748255ce2508a58d9a");
            return;
        }
        if (null != task) {
            mainTasks.add(task);
        }
    }

    /**
     * Same null rule, appending to lazyTasks.
     */
    public void addLazyTask(InitTask task) {
        if (PatchProxy.isSupport(new Object[]{task}, this, changeQuickRedirect, false, "1dec11c573471f6cadaf99d813ff9770", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{task}, this, changeQuickRedirect, false, "1dec11c573471f6cadaf99d813ff9770");
            return;
        }
        if (null != task) {
            lazyTasks.add(task);
        }
    }

    /**
     * Returns the internal list itself, not a copy, so a caller's changes are seen by the
     * registry; the other getters behave the same way.
     */
    public List<InitTask> getDeferredTasks() {
        return deferredTasks;
    }

    public List<InitTask> getMainTasks() {
        return mainTasks;
    }

    public List<InitTask> getLazyTasks() {
        return lazyTasks;
    }

    public List<InitTask> getImmediateTasks() {
        return immediateTasks;
    }

}
