/*
 * Front end of a background network log: it turns write, send and flush requests into LogTask
 * events on a shared ConcurrentLinkedQueue, which a LogWriterThread is handed and woken to
 * process. start must run once LogConfig has a Context. It checks permission and external storage,
 * resolves the device id and log directories, and creates and starts the writer with the queue and
 * a main-thread Handler. It then initialises UploadManager and, on the main thread, replays cached
 * uploads and registers a connectivity receiver. Until start has set logDir, writeLog,
 * enqueueSendLog and flush drop their input.
 */
package com.dianping.networklog;

import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;

import com.meituan.android.time.ServerTime;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public class NetworkLogger {
    /**
     * When PatchProxy.isSupport reports support through this field, the method returns the
     * accessDispatch result instead of running its own body. The same check opens most methods in
     * this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Device id used in place of ANDROID_ID when that value is empty or cannot be read.
     */
    private final static String fallbackId = new String(new char[]{'C', 'G', 'U', '1', 'E', 'D', 'E', '1', 'P', 'q', 'R', 'c', 'f', 'f', 'k', 'p'});
    private Context context;
    private LogWriterThread logWriter;
    private boolean initialized;
    /**
     * Internal log directory. It stays null until start resolves it, and the public entry points
     * treat an empty value as "not ready".
     */
    public String logDir;
    private String internalFilesPath;
    private String externalLogDir;
    /**
     * The same queue object is passed to LogWriterThread in start. Producers add a task and then
     * wake the writer with notifyWorker.
     */
    private ConcurrentLinkedQueue<LogTask> eventQueue;
    private String deviceId;
    private UploadManager uploadManager;
    private SimpleDateFormat dateFormat;
    private Handler handler;

    private long parseTimeMillis(String timeStr) {
        Object[] args = {timeStr};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "b1a9dcec77ff99f7a249ff48bd60db04", 4611686018427387904L)) {
            return (Long) PatchProxy.accessDispatch(args, this, redirect, false, "b1a9dcec77ff99f7a249ff48bd60db04");
        }
        long millis = 0;
        try {
            Date date;
            // SimpleDateFormat is not thread-safe, and this runs on whatever thread calls
            // enqueueSendLog, so parsing is serialised on the formatter.
            synchronized (dateFormat) {
                date = dateFormat.parse(timeStr);
            }
            millis = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A yyyy-MM-dd string parses to local midnight of that day. An unparsable string yields 0,
        // which enqueueSendLog treats as invalid and skips.
        return millis;
    }

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile NetworkLogger instance;
    public NetworkLogger() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "5ac641d3b640bd9bd80e05336698f669", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "5ac641d3b640bd9bd80e05336698f669");
            return;
        }
        eventQueue = new ConcurrentLinkedQueue<>();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Bound to the main looper, so its messages and posted Runnables run on the UI thread. The
        // handler is also passed to LogWriterThread in start.
        handler = new Handler(Looper.getMainLooper()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handleMessage(Message msg) {
                Object[] args = {msg};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "d579b62bd8275260ac326100c3d9dd4e",
                        4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "d579b62bd8275260ac326100c3d9dd4e");
                    return;
                }
                super.handleMessage(msg);
                switch (msg.what) {
                    // What 273 carries: the log id in obj and a retry count in arg1, both
                    // forwarded to LogConfig.sendFile. Other message codes are ignored.
                    case 273:{
                        String logId = (String) msg.obj;
                        int retryCount = msg.arg1;
                        LogConfig.sendFile(logId, retryCount);
                        break;
                    }
                    default:
                        break;
                }
            }
        };
    }

    public static NetworkLogger getInstance() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "1dd037388905186bd65db969fa0f5d37", 4611686018427387904L)) {
            return (NetworkLogger) PatchProxy.accessDispatch(args, null, redirect, true, "1dd037388905186bd65db969fa0f5d37");
        }
        // Checked again under the class lock, so two threads that both pass the first check still
        // create only one instance.
        if (instance == null) {
            synchronized (NetworkLogger.class) {
                if (instance == null) {
                    instance = new NetworkLogger();
                }
            }
        }
        return instance;
    }

    private void registerConnectivityReceiver(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "69c2a7abf6a50a438eb562e4141f90ab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "69c2a7abf6a50a438eb562e4141f90ab");
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        try {
            // A registration failure is printed and otherwise ignored, and connectivity changes
            // then go unobserved.
            context.registerReceiver(new NetworkChangeReceiver(), filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initDeviceId(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "eb6ebfbfc1d9644198a710c1fd773889", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "eb6ebfbfc1d9644198a710c1fd773889");
            return;
        }
        // fallbackId is used when the ContentResolver is missing, the lookup throws or ANDROID_ID
        // is empty. Because fallbackId is non-empty, deviceId is never empty after this.
        String id = "";
        ContentResolver cr = context.getContentResolver();
        if (cr != null) {
            try {
                id = Settings.Secure.getString(cr, Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                e.printStackTrace();
                id = "";
            }
        }
        deviceId = TextUtils.isEmpty(id) ? fallbackId : id;
    }

    private void initLogDirs(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "0dea9d30c24a5488b78a1051c3bdca6c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "0dea9d30c24a5488b78a1051c3bdca6c");
            return;
        }
        File externalDir = context.getExternalFilesDir(null);
        File internalDir = context.getFilesDir();
        // If getFilesDir returns null, logDir stays unset and start skips creating the writer.
        // Both paths end in the same networklog_v3 subfolder: one under the app files directory,
        // the other under the external files directory when one exists.
        if (internalDir != null) {
            internalFilesPath = internalDir.getAbsolutePath();
            logDir = internalFilesPath + File.separator + "networklog_v3";
        }
        if (externalDir != null && !TextUtils.isEmpty(externalDir.getAbsolutePath())) {
            externalLogDir = externalDir.getAbsolutePath() + File.separator + "networklog_v3";
        }
    }

    private void sendCachedLogs() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "3a7c6558b428c3be99e8250acc033b5c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "3a7c6558b428c3be99e8250acc033b5c");
            return;
        }
        // Each entry cached by UploadManager is re-queued through LogConfig.enqueueSendLog with
        // its stored files, name, size, index and flags.
        List<CachedLog> oldLogs = uploadManager.getCachedLogs();
        for (CachedLog oldLog : oldLogs) {
            LogConfig.enqueueSendLog(oldLog.files, oldLog.logName, oldLog.isRetry, oldLog.logSize, oldLog.logIndex, true, oldLog.isSafe);
        }
    }

    private void cleanExpiredLogs() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "b8493ea23d3fadbea6e1ad9e45a45460", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "b8493ea23d3fadbea6e1ad9e45a45460");
            return;
        }
        Map<String, ?> oldTasks = LoganOldTaskStore.getOldTasks(LogConfig.getContext());
        // The cutoff is the start of today minus LogConfig.retentionMillis, and task keys are read
        // as times in milliseconds.
        long lastTimeMillis = LogFileUtils.getTodayStartMillis() - LogConfig.retentionMillis;
        for (String key : oldTasks.keySet()) {
            try {
                long uploadTime = Long.parseLong(key);
                // Keys at or before the cutoff are removed. Keys that are not numbers are removed
                // as well, in the catch below.
                if (uploadTime <= lastTimeMillis) {
                    LoganOldTaskStore.removeOldTask(LogConfig.getContext(), key);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                LoganOldTaskStore.removeOldTask(LogConfig.getContext(), key);
            }
        }
    }

    public void writeLog(String logId, int retryCount, int interfaceStatus, String detail, String[] additional) {
        Object[] args = {logId, new Integer(retryCount), new Integer(interfaceStatus), detail, additional};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "0563426187c53a5c1795ceb933f4133b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "0563426187c53a5c1795ceb933f4133b");
            return;
        }
        // Dropped while start has not yet set logDir, and also when logId is empty.
        if (TextUtils.isEmpty(logDir) || TextUtils.isEmpty(logId)) {
            return;
        }

        LogTask task = new LogTask();
        task.eventType = LogTask.EventType.WRITE;

        LogTask2 logTask = new LogTask2();
        // The thread name, thread id and main-looper flag are captured here because the write
        // itself happens later on the writer thread.
        String currentThreadName = Thread.currentThread().getName();
        long currentThreadId = Thread.currentThread().getId();
        boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
        logTask.filePath = logId;
        // Field assignments as the code makes them: server time goes in endTime, device clock time
        // in size, thread id in startTime, thread name in tag, the main-thread flag in enabled,
        // and the extra strings in files.
        logTask.endTime = ServerTime.currentTimeMillis();
        logTask.size = System.currentTimeMillis();
        logTask.status = interfaceStatus;
        logTask.retryCount = retryCount;
        logTask.title = detail;
        logTask.enabled = isMainThread;
        logTask.startTime = currentThreadId;
        logTask.tag = currentThreadName;
        logTask.files = additional;

        task.logTask = logTask;

        // Writes beyond LogConfig.maxQueueSize are discarded without notice, while send and flush
        // events are not capped. size() on a ConcurrentLinkedQueue walks the whole queue and is
        // only approximate under concurrent adds.
        if (eventQueue.size() < LogConfig.maxQueueSize) {
            eventQueue.add(task);
            // logWriter is null until start creates it; until then, a queued task simply stays in
            // the queue.
            if (logWriter != null) {
                logWriter.notifyWorker();
            }
        }
    }

    public void sendLog(String[] files, String logName, int logIndex, LogExtra extraInfo) {
        Object[] args = {files, logName, new Integer(logIndex), extraInfo};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "af19e876f1e773d54cbd6dadb291ef04", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "af19e876f1e773d54cbd6dadb291ef04");
            return;
        }
        // Shortcut that calls enqueueSendLog with isNeedUpload true, logSize 0, isRetry false and
        // isSafe true.
        enqueueSendLog(files, logName, true, 0, logIndex, false, true, extraInfo);
    }

    public void enqueueSendLog(String[] files, String logName, boolean isNeedUpload, int logSize, int logIndex, boolean isRetry, boolean isSafe, LogExtra extraInfo) {
        Object[] args = {files, logName, new Byte(isNeedUpload ? (byte) 1 : (byte) 0), new Integer(logSize), new Integer(logIndex),
                new Byte(isRetry ? (byte) 1 : (byte) 0), new Byte(isSafe ? (byte) 1 : (byte) 0), extraInfo};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "e820827ec0443eb8506fad91ddcc9d66", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "e820827ec0443eb8506fad91ddcc9d66");
            return;
        }
        if (TextUtils.isEmpty(logDir) || TextUtils.isEmpty(logName) || files == null || files.length == 0) {
            return;
        }

        // Queues one SEND task per file entry, and each entry is expected to be a yyyy-MM-dd date.
        // Empty or unparsable entries are skipped without affecting the others.
        for (String file : files) {
            if (TextUtils.isEmpty(file)) {
                continue;
            }
            long logId = parseTimeMillis(file);
            if (logId <= 0) {
                continue;
            }

            LogTask task = new LogTask();
            LogEntry entry = new LogEntry();
            entry.logName = logName;
            // logId holds the parsed day in milliseconds as a string. The original date text goes
            // into appKey, and logName also fills filePath.
            entry.logId = "" + logId;
            entry.filePath = logName;
            entry.logIndex = logIndex;
            entry.isNeedUpload = isNeedUpload;
            entry.logSize = logSize;
            entry.isRetry = isRetry;
            entry.appKey = file;
            entry.isSafe = isSafe;
            entry.extraInfo = extraInfo;
            task.eventType = LogTask.EventType.SEND;
            task.logEntry = entry;

            // Unlike writeLog, this path applies no queue-size limit.
            eventQueue.add(task);
            if (logWriter != null) {
                logWriter.notifyWorker();
            }
        }
    }

    public void start() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "6fa742b1ee4b0bd1b04624a248211cf6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "6fa742b1ee4b0bd1b04624a248211cf6");
            return;
        }
        Context context = LogConfig.getContext();
        // Does nothing if start has already run or if LogConfig has no Context yet.
        if (initialized || context == null) {
            return;
        }
        try {
            // Set before the permission and storage checks, so a call that returns early at those
            // checks still blocks any later retry.
            initialized = true;
            this.context = context.getApplicationContext();
            boolean granted = NetworkUtils.hasPermission(context);
            // Returning here also skips cleanExpiredLogs.
            if (!granted || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                return;
            }

            initDeviceId(this.context);
            initLogDirs(context);
            if (!TextUtils.isEmpty(logDir)) {
                File logDirFile = new File(logDir);
                if (!logDirFile.exists() && !logDirFile.isDirectory()) {
                    logDirFile.mkdirs();
                }
                if (logWriter == null) {
                    // Created only once, with the shared queue, all three paths, the device id, a
                    // NetworkInfo2 for the network type, and the main-thread handler.
                    logWriter = new LogWriterThread(eventQueue, logDir, internalFilesPath, externalLogDir, deviceId, new NetworkInfo2(this.context), handler);
                    logWriter.start();
                }
                uploadManager = UploadManager.getInstance();
                uploadManager.init(this.context);

                // Replaying cached uploads and registering the receiver are posted to the main
                // thread rather than run inline.
                handler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        Object[] args = new Object[0];
                        ChangeQuickRedirect redirect = changeQuickRedirect;
                        if (PatchProxy.isSupport(args, this, redirect, false, "177a53ee71e387ead00652e0e64e8390",
                                4611686018427387904L)) {
                            PatchProxy.accessDispatch(args, this, redirect, false, "177a53ee71e387ead00652e0e64e8390");
                            return;
                        }
                        triggerSendCachedLogs(NetworkLogger.this);
                        registerReceiverFor(NetworkLogger.this, getContext(NetworkLogger.this));
                    }
                });
            }
            // Runs even when logDir is empty, as long as the permission and storage checks passed.
            cleanExpiredLogs();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void flush() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "a1c7d94ffb59965577438d2ce7b75b44", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "a1c7d94ffb59965577438d2ce7b75b44");
            return;
        }
        if (TextUtils.isEmpty(logDir)) {
            return;
        }
        LogTask task = new LogTask();
        task.eventType = LogTask.EventType.FLUSH;
        // Added behind any events already pending, in the queue's FIFO order.
        eventQueue.add(task);
        if (logWriter != null) {
            logWriter.notifyWorker();
        }
    }

    /**
     * These static bridges let the anonymous Runnable in start reach private members of the outer
     * instance.
     */
    public static void triggerSendCachedLogs(NetworkLogger networkLogger) {
        networkLogger.sendCachedLogs();
    }

    public static void registerReceiverFor(NetworkLogger networkLogger, Context context) {
        networkLogger.registerConnectivityReceiver(context);
    }

    public static Context getContext(NetworkLogger networkLogger) {
        return networkLogger.context;
    }
}
