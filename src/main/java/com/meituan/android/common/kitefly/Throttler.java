/*
 * Rate-limits and reports single logs. submit posts each log to a producer thread, which records
 * it for loss statistics, drops it if its tag is blacklisted or over its hourly limit, and
 * otherwise adds it to a queue capped at 500 under a fair lock. A consumer thread removes logs one
 * at a time and hands each to LogProcessor.reportLog outside the lock. Only the "catchexception"
 * tag has an hourly limit, and its state is kept in a per-tag file under the cache directory. When
 * the queue fills, tags that are both numerous and bunched in time join a static blacklist shared
 * by all instances.
 */
package com.meituan.android.common.kitefly;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.kitefly.utils.CacheLock;
import com.meituan.android.common.kitefly.utils.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.RobustBitConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 频控：
 * 日志经队列由消费线程上报
 * <p>
 * 时间窗口
 */
public class Throttler {
    /**
     * Each method first asks PatchProxy whether this field redirects the call; if it does,
     * accessDispatch produces the result and the method body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Because this set is static, a tag blacklisted by one instance is dropped by every instance.
     * It is private and only grows, through updateBlackList, and the synchronized wrapper lets
     * producer threads of different instances use it at the same time.
     */
    private static final Set<String> blackList = Collections.synchronizedSet(new HashSet<String>());
    /**
     * enqueue keeps this queue at 500 logs or fewer. Offers and polls both happen under lock, so
     * the contents cannot change while updateBlackList scans them from inside enqueue.
     */
    private ConcurrentLinkedQueue<Log> logQueue;
    private Context context;
    private ReentrantLock lock;
    private Condition notEmpty;
    private Condition notFull;
    private OperateThread productorThread;
    private OperateThread consumerThread;
    private LogProcessor callback;

    public Throttler(Context context, LogProcessor callback) {
        Object[] objArr = {context, callback};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "54de8b8a573f9b2e597a94df37a49298", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "54de8b8a573f9b2e597a94df37a49298");
            return;
        }
        this.logQueue = new ConcurrentLinkedQueue();
        this.context = context;
        // A fair lock shared by enqueue and the consumer. notFull releases a producer waiting on a
        // full queue, and notEmpty releases the consumer waiting on an empty one.
        this.lock = new ReentrantLock(true);
        this.notEmpty = this.lock.newCondition();
        this.notFull = this.lock.newCondition();
        // The thread fields are null in a new object, so each instance starts its own producer and
        // consumer thread.
        if (this.productorThread == null) {
            this.productorThread = new OperateThread("productor", callback);
            this.productorThread.start();
            this.productorThread.initHandler();
        }
        if (this.consumerThread == null) {
            this.consumerThread = new OperateThread("consumer", callback);
            this.consumerThread.start();
            this.consumerThread.initHandler();
            // The consumer runs a single endless task on its thread; after an error it reports it
            // and goes on taking logs off the queue for this instance.
            this.consumerThread.post(new Runnable() {
                public static ChangeQuickRedirect patchRedirect;
                // Counters kept on this runnable. They change only while DebugConfig.isDebug is
                // true and feed only the debug log lines.
                public int logCount = 0;
                public int successCount = 0;
                public int failCount = 0;

                public void run() {
                    Object[] objArr = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d8896dda8fb3c533bc26d68bb5f98296", RobustBitConfig.DEFAULT_VALUE)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d8896dda8fb3c533bc26d68bb5f98296");
                        return;
                    }
                    while (true) {
                        // Stays -1 unless debug is on. When set, the debug duration line measures
                        // from the start of this loop turn, so the time spent waiting for a log is
                        // included.
                        long currentTimeMillis = -1;
                        try {
                            if (DebugConfig.isDebug) {
                                currentTimeMillis = System.currentTimeMillis();
                            }
                            Log log = null;
                            ReentrantLock queueLock = Throttler.this.lock;
                            try {
                                // An interrupt here is swallowed, and the following unlock then
                                // runs without the lock held, which throws and falls into the
                                // outer catch, after which the loop starts over.
                                queueLock.lockInterruptibly();
                            } catch (InterruptedException e) {
                            }
                            try {
                                // The loop makes a wakeup that still finds no log wait again.
                                while (Throttler.this.logQueue.size() == 0) {
                                    Throttler.this.notEmpty.await();
                                }
                                log = (Log) Throttler.this.logQueue.poll();
                                // One slot is now free, so a producer waiting at 500 logs can
                                // offer its log.
                                Throttler.this.notFull.signal();
                            } finally {
                                queueLock.unlock();
                            }
                            // reportLog runs outside the lock, so the producer can keep queueing
                            // during an upload. Its boolean result feeds only the debug counters.
                            if (log != null && callback != null) {
                                boolean uploadState = callback.reportLog(log);
                                if (DebugConfig.isDebug) {
                                    if (uploadState) {
                                        this.successCount++;
                                    } else {
                                        this.failCount++;
                                    }
                                    Logger2.debug("FLY_DEBUG", "log tag:" + log.tag);
                                    Logger2.debug("FLY_DEBUG", "log info:" + log.log);
                                    this.logCount = this.logCount + 1;
                                    Logger2.debug("FLY_DEBUG", "log count:" + this.logCount);
                                    Logger2.debug("FLY_DEBUG", "log success count:" + this.successCount);
                                    Logger2.debug("FLY_DEBUG", "log fail count:" + this.failCount);
                                    Logger2.debug("FLY_DEBUG", "log duration:" + (System.currentTimeMillis() - currentTimeMillis));
                                    Logger2.debug("FLY_DEBUG", "log end:" + System.currentTimeMillis());
                                    Logger2.debug("FLY_DEBUG", "log env:" + Thread.currentThread().getName());
                                }
                            }
                        } catch (Throwable th) {
                            Logger2.debug("FLY_DEBUG", "Throttler mConsumer", th);
                            if (Throttler.this.callback != null) {
                                Throttler.this.callback.handleError(th);
                            }
                            continue;
                        }
                    }
                }
            });
        }
        // This field is set only after both threads are running. The consumer reports through the
        // captured constructor argument but sends errors through this field.
        this.callback = callback;
    }

    /**
     * Answers whether this log should be dropped, and records the pass when it is not dropped.
     */
    public boolean isThrottled(String tag) {
        Object[] objArr = {tag};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "24df0d69ac748ec0bf673d6a1c9df225", RobustBitConfig.DEFAULT_VALUE)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "24df0d69ac748ec0bf673d6a1c9df225")).booleanValue();
        } else if (!"catchexception".equals(tag)) {
            return false;
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            ReportRecord readRecord = readRecord(tag);
            // readRecord returns null only when reading failed, and that case is treated as
            // throttled, so the log is dropped.
            if (readRecord == null) {
                return true;
            }
            long elapsed = currentTimeMillis - readRecord.timestamp;
            // A negative gap (the clock went back) or a gap over an hour (3600000 ms) starts a new
            // window at (now, 0), and this log passes. A missing file reads as timestamp 0, so the
            // first check ever lands here. Trace: the restarting call passes, then the calls that
            // see counts 0 to 9 pass and write 1 to 10, so 11 logs pass per window and the 12th is
            // throttled.
            if (elapsed < 0 || elapsed > 3600000) {
                writeRecord(tag, System.currentTimeMillis(), 0);
                return false;
            } else if (readRecord.count >= 10) {
                return true;
            } else {
                // The window start is left unchanged, so the hour is counted from the restart and
                // not from the latest log.
                writeRecord(tag, readRecord.timestamp, readRecord.count + 1);
                return false;
            }
        }
    }

    /**
     * Each tag has its own file, named tag plus "_last_report", in a kitefly folder under the
     * cache directory. If the file is deleted, the next check starts a fresh window.
     */
    private File getReportFile(String tag) {
        Object[] objArr = {tag};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "06b881a83726baaa99fe6d5143becb55", RobustBitConfig.DEFAULT_VALUE)) {
            return (File) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "06b881a83726baaa99fe6d5143becb55");
        }
        return new File(this.context.getCacheDir() + "/kitefly", tag + "_last_report");
    }

    /**
     * Reads the long timestamp and then the int count, in the order writeRecord writes them, while
     * holding CacheLock. A missing file gives (0, 0). Any failure, such as a truncated file, gives
     * null after the stream is closed and the lock is released.
     */
    private ReportRecord readRecord(String tag) {
        Object[] objArr = {tag};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "fce295c0321d2d9801c476f2bcaeb812", RobustBitConfig.DEFAULT_VALUE)) {
            return (ReportRecord) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "fce295c0321d2d9801c476f2bcaeb812");
        }
        ObjectInputStream objectInputStream = null;
        CacheLock cacheLock = null;
        try {
            cacheLock = CacheLock.acquire(this.context);
            File reportFile = getReportFile(tag);
            if (!reportFile.exists()) {
                ReportRecord reportRecord = new ReportRecord();
                reportRecord.timestamp = 0;
                reportRecord.count = 0;
                if (cacheLock != null) {
                    try {
                        cacheLock.release();
                    } catch (Throwable th) {
                    }
                }
                return reportRecord;
            }
            objectInputStream = new ObjectInputStream(new FileInputStream(reportFile));
            ReportRecord reportRecord2 = new ReportRecord();
            reportRecord2.timestamp = objectInputStream.readLong();
            reportRecord2.count = objectInputStream.readInt();
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (Throwable th2) {
                }
            }
            if (cacheLock != null) {
                try {
                    cacheLock.release();
                } catch (Throwable th3) {
                }
            }
            return reportRecord2;
        } catch (Throwable th4) {
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (Throwable th5) {
                }
            }
            if (cacheLock != null) {
                try {
                    cacheLock.release();
                } catch (Throwable th6) {
                }
            }
            return null;
        }
    }

    /**
     * Rewrites the record from scratch: the old file is deleted, the parent folders are made, and
     * the two values are written in the order readRecord expects. On any failure the partly
     * written file is deleted, so the next read finds no file and starts a fresh window instead of
     * returning null.
     */
    private void writeRecord(String tag, long timestamp, int count) {
        Object[] objArr = {tag, new Long(timestamp), new Integer(count)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "74f6207470554db0cbd10079c6e98152", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "74f6207470554db0cbd10079c6e98152");
            return;
        }
        ObjectOutputStream objectOutputStream = null;
        File file2 = null;
        CacheLock cacheLock = null;
        try {
            cacheLock = CacheLock.acquire(this.context);
            file2 = getReportFile(tag);
            if (file2.exists()) {
                file2.delete();
            }
            file2.getParentFile().mkdirs();
            file2.createNewFile();
            objectOutputStream = new ObjectOutputStream(new FileOutputStream(file2));
            objectOutputStream.writeLong(timestamp);
            objectOutputStream.writeInt(count);
            objectOutputStream.flush();
            try {
                objectOutputStream.close();
            } catch (Throwable th) {
            }
            if (cacheLock != null) {
                try {
                    cacheLock.release();
                } catch (Throwable th2) {
                }
            }
        } catch (Throwable th3) {
            try {
                if (file2 != null && file2.exists()) {
                    file2.delete();
                }
            } catch (Exception e) {
            }
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (Throwable th4) {
                }
            }
            if (cacheLock != null) {
                try {
                    cacheLock.release();
                } catch (Throwable th5) {
                }
            }
            return;
        }
    }

    /**
     * Runs on the producer thread. saveToStore comes first, so every non-null log reaches the loss
     * statistics even when the blacklist or the throttle then drops it. isThrottled is called only
     * for tags that are not blacklisted, so blacklisted logs do not use up the hourly count.
     */
    private void enqueue(Log log) {
        Object[] objArr = {log};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0a929467d4e6f6f3b0a94c68181d6efe", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0a929467d4e6f6f3b0a94c68181d6efe");
            return;
        }
        if (log != null) {
            try {
                saveToStore(log);
                if (!blackList.contains(log.tag)) {
                    if (!isThrottled(log.tag)) {
                        ReentrantLock reentrantLock = this.lock;
                        try {
                            reentrantLock.lockInterruptibly();
                        } catch (InterruptedException e) {
                        }
                        try {
                            Logger2.debug("FLY_DEBUG", "logQueues's length" + this.logQueue.size());
                            // Each time 500 logs are found queued, the blacklist is recomputed.
                            // This affects only later logs: the log waiting here and the logs
                            // already queued are still reported. The producer then waits for the
                            // consumer to free a slot.
                            while (500 == this.logQueue.size()) {
                                //队列的大小达到容量
                                updateBlackList();
                                this.notFull.await();
                            }
                            this.logQueue.offer(log);
                            this.notEmpty.signal();
                        } finally {
                            reentrantLock.unlock();
                        }
                    }
                }
            } catch (Throwable th) {
                Logger2.debug("FLY_DEBUG", "Throttler productor", th);
                if (this.callback != null) {
                    this.callback.handleError(th);
                }
            }
        }
    }

    /**
     * Only logs whose status is below 2 are recorded with LostRatioStatistics. Errors are printed
     * and swallowed so that enqueue carries on.
     */
    private void saveToStore(Log log) {
        Object[] objArr = {log};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "fa0b29b1b91dc8f685379cf6ba949bb5", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "fa0b29b1b91dc8f685379cf6ba949bb5");
            return;
        }
        try {
            if (log.status < 2) {
                LostRatioStatistics.getInstance(this.context).insertLog(log);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Posts the log and returns. The blacklist check, the throttle check and any wait on a full
     * queue all happen on the producer thread.
     */
    public void submit(final Log log) {
        Object[] objArr = {log};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4faea09dcf5e3d479fdd4995b03c2f1e", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4faea09dcf5e3d479fdd4995b03c2f1e");
            return;
        }
        this.productorThread.post(new Runnable() {
            public static ChangeQuickRedirect patchRedirect;

            public void run() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c9fe5b64656b93c207e41b42dd7c0b82", RobustBitConfig.DEFAULT_VALUE)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c9fe5b64656b93c207e41b42dd7c0b82");
                    return;
                }
                Throttler.this.enqueue(log);
            }
        });
    }

    /**
     * Finds each tag's earliest and latest ts in the queue and returns the tags whose span is
     * under 30. A ts of zero or less is overwritten with the current time on the queued log
     * itself. Example: tag A at 1000, 1010 and 1029 spans 29 and is returned, while A at 1000 and
     * 1030 spans 30 and is not. A tag seen once spans 0, and a null tag is counted too.
     */
    private Set<String> findSameTypeTags(Queue<Log> queue) {
        Object[] objArr = {queue};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d206150ed2fb6db74e940541d7781c4e", RobustBitConfig.DEFAULT_VALUE)) {
            return (Set) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d206150ed2fb6db74e940541d7781c4e");
        }
        HashSet<String> hashSet = new HashSet<>();
        if (queue == null) {
            return hashSet;
        }
        Iterator it = queue.iterator();
        HashMap<String, Long> hashMap = new HashMap<>();
        HashMap<String, Long> hashMap2 = new HashMap<>();
        while (it.hasNext()) {
            Log log = (Log) it.next();
            String str = log.tag;
            //修正时间戳
            long j = log.ts;
            if (j <= 0) {
                log.ts = System.currentTimeMillis();
                j = log.ts;
            }
            //获取最小的时间戳
            Long l = (Long) hashMap.get(str);
            if (l == null) {
                hashMap.put(str, Long.valueOf(j));
            } else if (j < l.longValue()) {
                hashMap.put(str, Long.valueOf(j));
            }
            //获取最大的时间戳
            Long l2 = (Long) hashMap2.get(str);
            if (l2 == null) {
                hashMap2.put(str, Long.valueOf(j));
            } else if (j > l2.longValue()) {
                hashMap2.put(str, Long.valueOf(j));
            }
        }
        for (Map.Entry<String, Long> entry : hashMap.entrySet()) {
            String str2 = (String) entry.getKey();
            Long l3 = (Long) entry.getValue();
            Long l4 = (Long) hashMap2.get(str2);
            if (!(l4 == null || l3 == null)) {
                long longValue = l4.longValue() - l3.longValue();
                if (longValue < 30) {
                    //同一tag最早与最晚时间戳相差不足30
                    hashSet.add(str2);
                }
                Logger2.debug("FLY_DEBUG", "calSameTypeGap::" + str2 + ":" + longValue);
            }
        }
        return hashSet;
    }

    /**
     * Counts queued logs for each non-empty tag and returns the tags with at least 250. Its only
     * caller runs when the queue holds exactly 500 logs under the lock, so at most two tags can
     * qualify, for example 250 of A and 250 of B.
     */
    private Set<String> findFrequentTags(Queue<Log> queue) {
        Object[] objArr = {queue};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5b36b6afdb5a541481a4b2ba7ffb15ef", RobustBitConfig.DEFAULT_VALUE)) {
            return (Set) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5b36b6afdb5a541481a4b2ba7ffb15ef");
        }
        HashSet<String> hashSet = new HashSet<>();
        if (queue == null) {
            return hashSet;
        }
        HashMap<String, Integer> hashMap = new HashMap<>();
        Iterator it = queue.iterator();
        while (it.hasNext()) {
            String str = ((Log) it.next()).tag;
            if (!TextUtils.isEmpty(str)) {
                Integer num = (Integer) hashMap.get(str);
                if (num == null) {
                    hashMap.put(str, Integer.valueOf(1));
                } else {
                    hashMap.put(str, Integer.valueOf(num.intValue() + 1));
                }
            }
        }
        for (Map.Entry<String, Integer> entry : hashMap.entrySet()) {
            if (((Integer) entry.getValue()).intValue() >= 250) {
                hashSet.add(entry.getKey());
            }
            Logger2.debug("FLY_DEBUG", "calDiffTypeCounts::" + ((String) entry.getKey()) + ":" + entry.getValue());
        }
        return hashSet;
    }

    /**
     * A tag is blacklisted only if it holds at least 250 of the 500 queued logs and all of them
     * fall within a span under 30. Empty tags never qualify, because findFrequentTags skips them.
     * This class never removes an entry, so a blacklisted tag stays dropped for as long as the
     * class is loaded.
     */
    private void updateBlackList() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "649e1bb88c6bf56a58d1470071e5b93a", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "649e1bb88c6bf56a58d1470071e5b93a");
            return;
        }
        //数量过多的tag与时间上过于集中的tag求交集，加入黑名单
        Set findFrequentTags = findFrequentTags(this.logQueue);
        Set findSameTypeTags = findSameTypeTags(this.logQueue);
        HashSet hashSet = new HashSet();
        hashSet.addAll(findFrequentTags);
        hashSet.retainAll(findSameTypeTags);
        blackList.addAll(hashSet);
        if (!blackList.isEmpty()) {
            Logger2.debug("FLY_DEBUG", "backlist is not empty~" + blackList.toString());
        }
    }

    /**
     * The per-tag throttle state read from or written to the record file: the start of the current
     * window and the number of passes counted in it. The private constructor means only Throttler
     * creates instances.
     */
    public static class ReportRecord {
        public int count;
        public long timestamp;

        private ReportRecord() {
        }
    }
}
