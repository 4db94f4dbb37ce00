/*
 * Routes logs through a chain of processors, caches them in a store and uploads the cached
 * batches. The first constructed instance queues two jobs on a shared single-thread executor: an
 * upload of cached logs, gated by a time gap that is stored in a file, and a one-time common-info
 * record. An activity counter queues the same kind of work each time it drops to zero: it first
 * moves the in-memory logArray into the cacher, then uploads. reportCachedLog queries the cacher,
 * groups the rows into upload contents, sends each group through reportInputLog and deletes the
 * rows of each group that succeeds. The static fields (executor, thresholds, logArray, locks and
 * flags) are shared by every instance, and ProcessLock guards the request-time file across
 * processes.
 */
package com.meituan.android.common.kitefly;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.meituan.android.common.kitefly.utils.CommonInfoUtils;
import com.meituan.android.common.kitefly.utils.CommonUtils;
import com.meituan.android.common.kitefly.utils.Logw;
import com.meituan.android.common.kitefly.utils.ProcessLock;
import com.meituan.android.common.kitefly.utils.RobustApkHashUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 基类，所有的日志在此handle
 *
 */
public class LogProcessor {

    /**
     * Passed to every PatchProxy.isSupport check below; when that check returns true, the method
     * hands its arguments to PatchProxy.accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * 异步
     */
    public static ExecutorService mExecutorService = Executors.newSingleThreadExecutor();

    /**
     * 两次上传缓存日志的最小时间间隔（秒）
     */
    public static int REQUEST_GAP = 5;

    /**
     * 缓存日志的阀值
     */
    public static int REQUEST_THRESHOLD = 20;

    /**
     * 批量插入该阀值
     */
    public static int BATCH_THRESHOLD = 200;

    /**
     * 是否计算并缓存上传比率日志
     */
    public static boolean CALCULATE_INDEX = false;

    /**
     * 责任链中的位置
     */
    public LogProcessor mNext;

    /**
     * 上下文
     */
    public Context mContext;

    /**
     * 是否已执行首次初始化
     */
    private static volatile boolean isFirst = false;

    /**
     * Static, so the lifecycle callback is registered at most once for all instances; it is set
     * only after a registration actually happened.
     */
    private static boolean isApplicationRegister = false;

    /**
     * Serialises reportCachedLog across instances in this process, so two uploads cannot query and
     * send the same cached rows at the same time.
     */
    private static final Object cacheLock = new Object();
    /**
     * Held by insertExistLog around insertBatchDBInner; it is public so other code that touches
     * logArray can take the same lock.
     */
    public static final Object arrayLock = new Object();

    /**
     * Shared in-memory buffer of logs that have not yet been written; insertBatchDBInner moves its
     * contents into the cacher when the app's activities have all stopped.
     */
    public static List<Log> logArray = new CopyOnWriteArrayList<>();
    /**
     * 上次上传时间存储于该文件
     */
    private File mRequestTimeFile;

    /**
     * Store behind justcachingInDB, insertBatchDBInner and reportCachedLog; justcachingInDB uses
     * it without a null check, so it must be set for caching to work.
     */
    protected LogCacher mCacher;
    /**
     * 上传器
     */
    private LogUploader mUploader;


    /**
     * Each instance keeps its own context, cacher and uploader, but the first-run work below
     * happens only once for the whole class.
     */
    public LogProcessor(Context context, LogCacher cacher, LogUploader uploader) {
        if (PatchProxy.isSupport(new Object[]{context, cacher, uploader}, this, changeQuickRedirect, false, "be37c75db06adbd3a087801a54f23c84", 4611686018427387904L, new Class[]{Context.class, LogCacher.class, LogUploader.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, cacher, uploader}, this, changeQuickRedirect, false, "be37c75db06adbd3a087801a54f23c84", new Class[]{Context.class, LogCacher.class, LogUploader.class}, Void.TYPE);
        } else {
            mContext = context;
            mCacher = cacher;
            mUploader = uploader;
            // The file holds the time of the last successful cached upload; its kitefly parent
            // directory is created on the first write in cacheRequestTime.
            mRequestTimeFile = new File(context.getCacheDir() + "/kitefly", "last_notrealtime_request_time");
            // Both jobs go onto the single-thread executor in this order, so the gap-checked
            // upload of cached logs runs before the common_info record is cached.
            if (!isFirst) {
                clearDB();
                reportCommonInfo(context);
                isFirst = true;
            }
        }
    }

    /**
     * Caches one "common_info" log with status 1 and the apk hash, but only when
     * CommonInfoUtils.init returns true; it goes to the store, not the network, so it travels with
     * a later cached batch.
     */
    private void uploadCommonInfo(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "790f5b45824b107d05e12c2b6a73fddb", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "790f5b45824b107d05e12c2b6a73fddb", new Class[]{Context.class}, Void.TYPE);
        } else if (CommonInfoUtils.init(context)) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("apkhash", RobustApkHashUtils.readRobustApkHash(context));
            justcachingInDB(new Log.Builder("")
                    .tag("common_info")
                    .status(1)
                    .optional(map)
                    .ts(System.currentTimeMillis()).build());
        }
    }

    /**
     * Does not delete anything itself; it runs clearDBInner, which uploads cached logs, on the
     * executor and does nothing if the executor is null.
     */
    private void clearDB() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5ed653e1244456cecb56c7a4caf3729b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5ed653e1244456cecb56c7a4caf3729b", new Class[0], Void.TYPE);
        } else if (mExecutorService != null) {
            mExecutorService.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2e66aec6a0208c486f2f89c2a9eaf007", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2e66aec6a0208c486f2f89c2a9eaf007", new Class[0], Void.TYPE);
                    } else {
                        clearDBInner();
                    }
                }
            });
        }
    }

    /**
     * Moves uploadCommonInfo off the caller's thread onto the shared executor.
     */
    private void reportCommonInfo(final Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "cbe4b0d635d3d31b925ffa51c65a3c2e", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "cbe4b0d635d3d31b925ffa51c65a3c2e", new Class[]{Context.class}, Void.TYPE);
        } else if (mExecutorService != null) {
            mExecutorService.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "103411130e75041fe209375ee4e67d94", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "103411130e75041fe209375ee4e67d94", new Class[0], Void.TYPE);
                    } else {
                        uploadCommonInfo(context);
                    }
                }
            });
        }
    }

    /**
     * Flushes logArray into the cacher on the executor while holding arrayLock.
     */
    private void insertExistLog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d84b1c16dbcf67ebc04e233f318579b7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d84b1c16dbcf67ebc04e233f318579b7", new Class[0], Void.TYPE);
        } else if (mExecutorService != null) {
            mExecutorService.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5bf77c7960e4b4c1289361f54a29cb13", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5bf77c7960e4b4c1289361f54a29cb13", new Class[0], Void.TYPE);
                    } else {
                        synchronized (arrayLock) {
                            insertBatchDBInner();
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns false for a null or empty buffer or a missing cacher. The live shared list is handed
     * to insertLogs, and it is cleared only when the insert succeeds, so a failed insert keeps the
     * entries for the next flush.
     */
    public boolean insertBatchDBInner() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f9e9fb5df097bf6284d9282020f51539", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f9e9fb5df097bf6284d9282020f51539", new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (logArray == null || mCacher == null || logArray.size() == 0) {
            return false;
        }

        boolean reportResult = mCacher.insertLogs(logArray);
        //insert到数据库成功才从当前内存中删除
        if (reportResult) {
            logArray.clear();
        }
        return reportResult;
    }

    /**
     * Uploads only when at least REQUEST_GAP seconds have passed. With a gap of 5, the limit is
     * 5000 ms: a last stamp of 12000 and a current time of 16000 give 4000 and the upload is
     * skipped, while 17000 gives 5000 and it runs. A missing file reads as -1, so the first run
     * always passes. Every Throwable is swallowed and the lock is released in finally.
     */
    private void clearDBInner() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "227ef7bd7c92c178def30ec10ef3f24f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "227ef7bd7c92c178def30ec10ef3f24f", new Class[0], Void.TYPE);
        } else {
            ProcessLock lock = null;
            try {
                lock = ProcessLock.lock(mContext);
                long oldTime = obtainRequestTime();
                long curTime = System.currentTimeMillis();
                if (curTime - oldTime >= REQUEST_GAP * 1000) {
                    Logw.i("FLY_DEBUG", "clearDBInner~");
                    if (reportCachedLog()) {
                        // reportCachedLog already writes a stamp on success; this overwrites it
                        // with curTime, which was taken before the upload began.
                        cacheRequestTime(curTime);
                    }
                }
            } catch (Throwable t) {
            } finally {
                try {
                    if (lock != null)
                        lock.close();
                } catch (Throwable t) {
                }
            }
        }
    }

    /**
     * 实现对所有应用activity生命周期的callback监听，来进行数据库的清理操作
     *
     * @param context
     */
    public void registerApplicationCallback(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "d69da8efae04c619fc9d78fc03c60788", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "d69da8efae04c619fc9d78fc03c60788", new Class[]{Context.class}, Void.TYPE);
        } else if (!isApplicationRegister) {
            // Accepts an Application directly or falls back to the application context; if neither
            // is an Application the flag stays false, so a later call can try again.
            if (context instanceof Application) {
                registerApplicationCallbackInner((Application) context);
                isApplicationRegister = true;
            } else {
                Context appContext = context.getApplicationContext();
                if (appContext != null && appContext instanceof Application) {
                    registerApplicationCallbackInner((Application) appContext);
                    isApplicationRegister = true;
                }
            }
        }
    }

    /**
     * Counts started minus stopped activities, and when the count reaches zero it flushes buffered
     * logs and uploads cached ones.
     */
    private void registerApplicationCallbackInner(Application application) {
        if (PatchProxy.isSupport(new Object[]{application}, this, changeQuickRedirect, false, "c7ab21f0287209a110b1ce316833638e", 4611686018427387904L, new Class[]{Application.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{application}, this, changeQuickRedirect, false, "c7ab21f0287209a110b1ce316833638e", new Class[]{Application.class}, Void.TYPE);
        } else if (application != null) {
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                public static ChangeQuickRedirect changeQuickRedirect;
                // Per-callback counter of activities that are currently started.
                private AtomicInteger count = new AtomicInteger(0);

                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {
                    if (PatchProxy.isSupport(new Object[]{activity, bundle}, this, changeQuickRedirect, false, "66752c36a23cab94f2eb75a63b120d8a", 4611686018427387904L, new Class[]{Activity.class, Bundle.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{activity, bundle}, this, changeQuickRedirect, false, "66752c36a23cab94f2eb75a63b120d8a", new Class[]{Activity.class, Bundle.class}, Void.TYPE);
                    }
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "ef0b9bc25c32fedbf1fcc656316e9339", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "ef0b9bc25c32fedbf1fcc656316e9339", new Class[]{Activity.class}, Void.TYPE);
                    } else if (activity != null) {
                        try {
                            count.incrementAndGet();
                        } catch (Throwable t) {
                        }
                    }
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "3e62db9a309f2d81ca07979e53181433", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "3e62db9a309f2d81ca07979e53181433", new Class[]{Activity.class}, Void.TYPE);
                        return;
                    }
                    try {
                        if (activity != null) {
                            count.decrementAndGet();
                        }
                        // Checks for zero or below, not exactly zero. Example: two starts give 2;
                        // the first stop gives 1 and nothing happens; the second stop gives 0 and
                        // both jobs are queued. A stop whose start came before registration drives
                        // the count to -1, which still triggers. Because the executor is
                        // single-threaded, the rows from logArray reach the cacher before the
                        // upload queries it.
                        if (count.get() <= 0) {
                            insertExistLog();
                            clearDB();
                        }
                    } catch (Throwable t) {
                    }
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        }
    }

    /**
     * Returns the stored millisecond stamp, or -1 when the file is absent or cannot be read. It
     * reads one long with ObjectInputStream, so the format must match what cacheRequestTime
     * writes.
     */
    private long obtainRequestTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2fae6baba0b2dfc622ab583d98fa3202", 4611686018427387904L, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2fae6baba0b2dfc622ab583d98fa3202", new Class[0], Long.TYPE)).longValue();
        }
        ProcessLock lock = null;
        File file = null;
        long timeInterval = -1;
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            lock = ProcessLock.lock(mContext);
            file = mRequestTimeFile;
            if (file.exists()) {
                fis = new FileInputStream(file);
                ois = new ObjectInputStream(fis);
                timeInterval = ois.readLong();
                ois.close();
            }
        } catch (Throwable t) {
            timeInterval = -1;
        } finally {
            try {
                if (lock != null)
                    lock.close();
            } catch (Throwable t) {
            }
        }
        return timeInterval;
    }

    /**
     * Replaces the stamp file under ProcessLock by deleting it, recreating it and writing one
     * long; on any failure it deletes the file, so the next read returns -1 and the gap check
     * passes.
     */
    private void cacheRequestTime(long ts) {
        if (PatchProxy.isSupport(new Object[]{new Long(ts)}, this, changeQuickRedirect, false, "eabdf6d1d99a370edf0427b6705f2b02", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(ts)}, this, changeQuickRedirect, false, "eabdf6d1d99a370edf0427b6705f2b02", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        ProcessLock lock = null;
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        File file = mRequestTimeFile;
        try {
            lock = ProcessLock.lock(mContext);
            if (file.exists()) {
                file.delete();
            }
            // The kitefly directory may not exist before the first write, and createNewFile would
            // fail without it.
            file.getParentFile().mkdirs();
            file.createNewFile();
            fos = new FileOutputStream(file);
            oos = new ObjectOutputStream(fos);
            oos.writeLong(ts);
            oos.flush();
            oos.close();
        } catch (Throwable t) {
            try {
                if (file != null && file.exists())
                    file.delete();
            } catch (Exception ex) {
            }
        } finally {
            try {
                if (lock != null)
                    lock.close();
            } catch (Throwable t) {
            }
        }
    }

    /**
     * 处理日志，如果处理结束则不能处理next
     * 新加处理是通过继承LogProcessor实现
     * 注意新的处理在责任链中的位置
     *
     * @param log
     */
    public boolean process(Log log) {
        if (PatchProxy.isSupport(new Object[]{log}, this, changeQuickRedirect, false, "7a3fddc4bf2e3cc7171ca3e2bfffb0eb", 4611686018427387904L, new Class[]{Log.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{log}, this, changeQuickRedirect, false, "7a3fddc4bf2e3cc7171ca3e2bfffb0eb", new Class[]{Log.class}, Boolean.TYPE)).booleanValue();
        }
        // The base class only forwards to mNext. At the end of the chain the result is false, and
        // a Throwable from a later processor is cached as a self-report and also yields false.
        boolean result = false;
        try {
            if (mNext == null) {
                Logw.i("FLY_DEBUG", "BaseProcessor end request~");
            } else {
                result = mNext.process(log);
            }
        } catch (Throwable t) {
            reportSelf(t);
        }
        return result;
    }

    /**
     * 处理缓存日志
     *
     * @param logz
     * @return
     */
    public boolean process(List<Log> logz) {
        if (PatchProxy.isSupport(new Object[]{logz}, this, changeQuickRedirect, false, "b9ccd8a307dbf14213f7a70308f449c9", 4611686018427387904L, new Class[]{List.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{logz}, this, changeQuickRedirect, false, "b9ccd8a307dbf14213f7a70308f449c9", new Class[]{List.class}, Boolean.TYPE)).booleanValue();
        }
        // Same forwarding as the single-log form, applied to a list of cached logs.
        boolean result = false;
        try {
            if (mNext == null) {
                Logw.i("FLY_DEBUG", "BaseProcessor end request~");
            } else {
                result = mNext.process(logz);
            }
        } catch (Throwable t) {
            reportSelf(t);
        }
        return result;
    }

    /**
     * 直接缓存
     *
     * @param log
     * @return
     */
    public boolean justcachingInDB(Log log) {
        if (PatchProxy.isSupport(new Object[]{log}, this, changeQuickRedirect, false, "5609f9d15f296b1f67054ce5b425f146", 4611686018427387904L, new Class[]{Log.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{log}, this, changeQuickRedirect, false, "5609f9d15f296b1f67054ce5b425f146", new Class[]{Log.class}, Boolean.TYPE)).booleanValue();
        }
        // A null log gives false without touching the cacher; otherwise the result is whatever
        // inserting into the cacher returns.
        boolean result = false;
        if (log != null) {
            result = mCacher.inserLog(log);
        }
        return result;
    }

    /**
     * Turns the Throwable into a log through LogUtils.reportLocalCrash and caches it. Any failure
     * while doing this is swallowed, so error reporting never throws to the caller.
     */
    public void reportSelf(Throwable t) {
        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "7e466b62b66188bf90b3663ea951f6c8", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "7e466b62b66188bf90b3663ea951f6c8", new Class[]{Throwable.class}, Void.TYPE);
        } else if (t != null) {
            try {
                Log self = LogUtils.reportLocalCrash(t);
                justcachingInDB(self);
            } catch (Throwable t1) {
            }
        }
    }

    /**
     * Returns the average of the quoted "ts" values, not the largest. For example, "ts":"100" and
     * "ts":"103" total 203; dividing by 2 at scale 0 with rounding mode 0 (ROUND_UP) gives 102.
     * With no match, or with a value too large for a long, it falls back to the current time in
     * seconds.
     */
    private long computeMaxCreatedTime(String content) {
        if (PatchProxy.isSupport(new Object[]{content}, this, changeQuickRedirect, false, "a56ca4b4c8130ff54a3c16fd150cb321", 4611686018427387904L, new Class[]{String.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{content}, this, changeQuickRedirect, false, "a56ca4b4c8130ff54a3c16fd150cb321", new Class[]{String.class}, Long.TYPE)).longValue();
        }
        try {
            List<Long> array = new ArrayList<>();
            Pattern tsPattern = Pattern
                    .compile("\"ts\":(\\s)*\"(\\d+)\"");
            Matcher tsMatcher = tsPattern.matcher(content);
            while (tsMatcher.find())
                array.add(Long.valueOf(tsMatcher.group(2).trim()));
            if (array.size() == 0) {
                return System.currentTimeMillis() / 1000;
            }
            long total = 0;
            for (Long value : array) {
                total += value;
            }
            BigDecimal average = new BigDecimal(total)
                    .divide(new BigDecimal(array.size()), 0);
            return average.longValue();
        } catch (Throwable t) {
            return System.currentTimeMillis() / 1000;
        }
    }

    /**
     * Records the content for loss statistics before sending it. A null uploader result means
     * false and no ratio log. A ratio log is built only on Wi-Fi with CALCULATE_INDEX set, and it
     * is cached rather than sent.
     */
    public boolean reportInputLog(String content) {
        if (PatchProxy.isSupport(new Object[]{content}, this, changeQuickRedirect, false, "a5cd1031adeb3c69ff0ea7d0bd4d4b97", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{content}, this, changeQuickRedirect, false, "a5cd1031adeb3c69ff0ea7d0bd4d4b97", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        boolean result = false;
        Logw.i("FLY_DEBUG", "reportInputLog content:" + content);
        LostRatioStatistics.reportLogic(mContext, content);
        UploaderResult uploadResult = mUploader.triggerNetOpt(content);
        if (uploadResult != null) {
            Logw.i("FLY_DEBUG", "reportInputLog result:" + uploadResult.isResult);
            LostRatioStatistics.calculateRatio(mContext);
            if (CommonUtils.isWifiConnected(mContext) && CALCULATE_INDEX) {
                long createdTime = computeMaxCreatedTime(content);
                Logw.i("FLY_DEBUG", "reportInputLog createdTime:" + createdTime);
                Log logRatio = LogUtils.reportLocalRatio(uploadResult.isResult, uploadResult.traffic,
                        createdTime);
                justcachingInDB(logRatio);
            }
            result = uploadResult.isResult;
        }
        return result;
    }

    /**
     * Serialises one log and sends it at once; if the send fails, the log is cached so a later
     * cached upload retries it. If populateLog throws, only a self-report is cached, not the log
     * itself.
     */
    public boolean reportQuickly(Log log) {
        if (PatchProxy.isSupport(new Object[]{log}, this, changeQuickRedirect, false, "8ec8559e2ff0851ba26d227de1fddacb", 4611686018427387904L, new Class[]{Log.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{log}, this, changeQuickRedirect, false, "8ec8559e2ff0851ba26d227de1fddacb", new Class[]{Log.class}, Boolean.TYPE)).booleanValue();
        }
        boolean result = false;
        try {
            String content = LogConvertor.populateLog(mContext, log);
            result = reportInputLog(content);
            if (!result) {
                justcachingInDB(log);
            }
        } catch (Throwable t) {
            Logw.e("FLY_DEBUG", "LogProcessor reportQuickly", t);
            reportSelf(t);
        }
        return result;
    }

    /**
     * The result starts true and is ANDed with each group's outcome. An empty cache therefore
     * counts as success and writes a stamp. Example: with three groups where the second fails, the
     * rows of the first and third are deleted, the result is false and no stamp is written, so the
     * next clearDBInner can retry without waiting out the gap.
     */
    public boolean reportCachedLog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f3ae0a5b9606407b5f07c0adcb8c91c8", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f3ae0a5b9606407b5f07c0adcb8c91c8", new Class[0], Boolean.TYPE)).booleanValue();
        }
        boolean result = true;

        synchronized (cacheLock) {
            try {
                Map<String, List<LogEntity>> logMap = mCacher.queryLogs();
                Map<String, List<LogEntity>> uploadMap = LogConvertor.populateCacheLog(mContext, logMap);
                for (Map.Entry<String, List<LogEntity>> entry : uploadMap.entrySet()) {
                    boolean singleResult = reportInputLog(entry.getKey());
                    result &= singleResult;
                    if (singleResult) {
                        for (LogEntity entity : entry.getValue()) {
                            // Deletes by _id only the rows of a group whose upload succeeded; rows
                            // of failed groups stay for the next attempt.
                            mCacher.deleteUploadedLog(String.valueOf(entity._id));
                        }
                    }
                }
            } catch (Exception e) {
                Logw.e("FLY_DEBUG", "LogProcessor reportCachedLog", e);
                reportSelf(e);
                // Any exception while querying, converting or sending marks the whole run as
                // failed, so no stamp is written even if some groups were already deleted.
                result = false;
            }
            if (result) {
                cacheRequestTime(System.currentTimeMillis());
            }
        }
        return result;
    }

}
