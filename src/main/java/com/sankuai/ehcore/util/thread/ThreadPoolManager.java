/*
 * Holds one shared set of Jarvis executors (net, io, common, multi) and a main-thread Handler,
 * which init creates and getInstance exposes. Tasks handed to the execute methods run only after
 * init has set started; before that they are silently dropped. schedule builds a periodic
 * CountedTimer whose ticks pass through DelayedPostRunnable into postOrCancel. That method posts
 * the checker to the main thread until the run count passes 8, then cancels the timer.
 */
package com.sankuai.ehcore.util.thread;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.util.concurrent.ExecutorService;

public class ThreadPoolManager {

    //线程池管理单例
    public static ChangeQuickRedirect patchRedirect;
    private ExecutorService commonPool;
    private ExecutorService multiPool;
    private ExecutorService netPool;    //获取网络信息的线程池
    private ExecutorService ioPool;    //io操作线程池

    private Handler mainHandler;//把任务放到主线程去执行

    /**
     * Volatile, so a thread that reads true also sees the pools and handler that init assigned
     * before it.
     */
    private volatile boolean started;

    private volatile static ThreadPoolManager instance;

    public ThreadPoolManager() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "bbee4b30ca924f209e013a290302d489", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "bbee4b30ca924f209e013a290302d489");
        } else {
            started = false;
        }
    }

    public void init() {

        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "53e2fb4ec5c31c8085f5eca4eb4c2042", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "53e2fb4ec5c31c8085f5eca4eb4c2042");
            return;
        }
        netPool = Jarvis.createThreadPool("eh-netThreadPool");
        ioPool = Jarvis.createThreadPool("eh-ioThreadPool");
        commonPool = Jarvis.createExecutor("eh-commonThreadPool");
        multiPool = Jarvis.createThreadPool("eh-multiThreadPool");
        // Bound to the main Looper, so everything posted through it runs on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
        started = true;
    }

    /**
     * 单例的线程池管理者
     */
    public static ThreadPoolManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "beb0f962ce915f3ec72e5b749011528b", 4611686018427387904L)) {
            return (ThreadPoolManager) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "beb0f962ce915f3ec72e5b749011528b");
        }
        // Double-checked locking: because instance is volatile, the unlocked check can skip the
        // monitor once the object exists.
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        // Pools are created on the first getInstance call that finds the instance not started; the
        // constructor alone leaves them null.
        if (!instance.started) {
            instance.init();
        }
        return instance;
    }

    public void executeCommon(TaskRunner.Task task) {
        if (PatchProxy.isSupport(new Object[]{task}, this, patchRedirect, false, "69679c950366668f4add4edace80d6f3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{task}, this, patchRedirect, false, "69679c950366668f4add4edace80d6f3");
            return;
        }
        if (started) {
            commonPool.execute(new TaskRunner(task));
        }
    }

    public void executeMulti(TaskRunner.Task task) {
        if (PatchProxy.isSupport(new Object[]{task}, this, patchRedirect, false, "59c588614cf4128c5e9f8e528e1ee7e6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{task}, this, patchRedirect, false, "59c588614cf4128c5e9f8e528e1ee7e6");
            return;
        }
        if (started) {
            multiPool.execute(new TaskRunner(task));
        }
    }

    public void executeIo(TaskRunner runnable) {
        if (PatchProxy.isSupport(new Object[]{runnable}, this, patchRedirect, false, "7f0b3c1e372861f598cc8a2b82eace7b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{runnable}, this, patchRedirect, false, "7f0b3c1e372861f598cc8a2b82eace7b");
            return;
        }
        // Unlike the other execute methods, this one also skips a missing or shut-down io pool
        // instead of submitting to it.
        if (!started || ioPool == null || ioPool.isShutdown()) {
            return;
        }
        try {
            ioPool.execute(runnable);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * delayMs and periodMs widen to long for Timer.schedule.
     */
    public CountedTimer schedule(final Runnable checker, final int delayMs, final int periodMs, CountedTimer.CountListener listener) {
        if (PatchProxy.isSupport(new Object[]{checker, new Integer(delayMs), new Integer(periodMs), listener}, this, patchRedirect, false, "c054e4fb147bccb3575cdd1f9f7b3b12", 4611686018427387904L)) {
            return (CountedTimer) PatchProxy.accessDispatch(new Object[]{checker, new Integer(delayMs), new Integer(periodMs), listener}, this, patchRedirect, false, "c054e4fb147bccb3575cdd1f9f7b3b12");
        }
        CountedTimer timer = new CountedTimer(listener);
        // Each tick runs CountingTask, which counts, then DelayedPostRunnable, which decides, then
        // possibly the checker on the main thread. The timer is passed in so that the decision can
        // read its count.
        timer.scheduleTask(new CountedTimer.CountingTask(DelayedPostRunnable.create(this, timer, checker)), delayMs, periodMs);
        return timer;
    }

    public static void postOrCancel(ThreadPoolManager manager, CountedTimer timer, Runnable checker) {
        if (PatchProxy.isSupport(new Object[]{manager, timer, checker}, null, patchRedirect, true, "dc5297e93fbb3cc8304bc76a5e08344b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{manager, timer, checker}, null, patchRedirect, true, "dc5297e93fbb3cc8304bc76a5e08344b");
        } else if (timer.getCount() > 8) {
            timer.cancel();
        } else {
            // The checker runs later on the main thread, so a slow checker does not hold up the
            // timer thread.
            manager.mainHandler.post(checker);
        }
    }
}
