/*
 * Keeps push SDK log lines in one file per day under the app's external files directory, and
 * uploads a gzipped day file by HTTP POST on request. Caller threads turn writeLog and sendLog
 * calls into WRITE or SEND entries on a shared concurrent queue, and a single LogWriterThread
 * drains that queue. For WRITE entries it appends lines to today's file, which is named by the
 * day's start millis, and clears out old files when the day changes. For SEND entries it checks
 * the current network type against an allowed list, compresses the file, and starts a
 * LogUploadThread. A send that cannot go out yet, or whose upload fails, is kept in
 * SharedPreferences and queued again on the next initialization. That initialization runs lazily
 * under the class lock, and no work is done while logDir is empty.
 */
package com.dianping.base.push.pushservice.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.dianping.base.push.pushservice.PushConfig;
import com.dianping.toggle.FeatureToggles;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONObject;

/**
 * Process-wide singleton. Its working state is built in initialize on first use, not in the
 * constructor, because that needs a Context obtained through PushLogConfig.
 */
public class NetworkLogCenter {

    /**
     * When this is set and PatchProxy.isSupport accepts a method's id, the method passes its
     * arguments to PatchProxy and returns that result instead of running its own body. While it is
     * null, the methods run as written.
     */
    public static ChangeQuickRedirect quickRedirect;
    private static String logTag = "PushLogCenter";

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly constructed instance.
     */
    private static volatile NetworkLogCenter instance = null;
    /**
     * SimpleDateFormat is not thread-safe. dayFormat is used both by caller threads
     * (parseDayMillis) and by the writer thread (todayMillis), so each use holds its lock.
     */
    private SimpleDateFormat dayFormat ;
    /**
     * Supplies the millisecond timestamp that prefixes each log line in formatLogLine.
     */
    private SimpleDateFormat timeFormat;


    private String deviceModel ;
    private String osVersion;
    private int appVersion;
    /**
     * Set only after initialize finishes without an exception. writeLog, sendLog and enqueueSend
     * test it before taking the class lock and calling initialize.
     */
    private boolean initialized;
    /**
     * Holds "<external files dir>/pushlog". It stays null when external storage is not mounted or
     * getExternalFilesDir returns null; every entry point and the writer loop then do nothing.
     */
    private String logDir;

    /**
     * The only consumer of pendingEntries. It is replaced by a fresh thread when its loop catches
     * an exception.
     */
    private LogWriterThread logWriter ;
    private NetworkStateMonitor networkMonitor ;

    /**
     * Shared between caller threads, which add to it, and the writer thread, which polls it, so
     * WRITE and SEND entries are handled in the order they arrived.
     */
    private ConcurrentLinkedQueue<LogEntry> pendingEntries ;
    private Context context;

    /**
     * Holds at most one pending SendInfo, as JSON under PUSH_FILE_KEY; each save overwrites the
     * previous one.
     */
    private SharedPreferences prefs;

    /**
     * Reached only through getInstance. The date formats use the default locale and time zone, so
     * a "day" here is a local calendar day.
     */
    private NetworkLogCenter() {
        pendingEntries = new ConcurrentLinkedQueue<>();
        dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        timeFormat= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    }


    /**
     * Double-checked locking: the unlocked null test keeps later calls cheap, and the second test
     * inside the lock stops two racing threads from each building an instance.
     */
    public static NetworkLogCenter getInstance() {

        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 3766)) {
            return (NetworkLogCenter) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 3766);
        }

        if (instance == null) {
            synchronized (NetworkLogCenter.class) {
                if (instance == null) {
                    instance = new NetworkLogCenter();
                }
            }
        }
        return instance;
    }

    /**
     * Always called with the NetworkLogCenter.class lock held. It sets up the network monitor,
     * device info, prefs, the log directory and the writer thread, then marks the center
     * initialized.
     */
    private void initialize() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 3767)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 3767);
            return;
        }

        if (context == null) {
            context = PushLogConfig.getContext();
        }
        Context context = this.context;
        // The early return needs both flags. A pass that left logDir null runs again on later
        // calls, so the directory can still be created once storage is mounted; the network
        // monitor is rebuilt on each such pass.
        if (initialized && logDir != null) {
            return;
        }
        if (context == null) {
            return;
        }
        try {
            networkMonitor = new NetworkStateMonitor(context);
            collectDeviceInfo(context);

            // prefs must be opened before restoreUnsent below, which reads it.
            prefs = context.getSharedPreferences("PUSH_FILE_NAME", Context.MODE_PRIVATE);
            if ((TextUtils.isEmpty(logDir)) && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

                File dir = context.getExternalFilesDir(null);
                if (dir != null && !TextUtils.isEmpty(dir.getAbsolutePath())) {

                    String path = dir.getAbsolutePath();
                    logDir = path + File.separator + "pushlog";

                    if (!TextUtils.isEmpty(logDir)) {
                        File logDirFile = new File(logDir);
                        // This condition is true only when the path does not exist. mkdirs creates
                        // pushlog and any missing parents, and its result is not checked.
                        if (!logDirFile.exists() && !logDirFile.isDirectory()) {
                            logDirFile.mkdirs();
                        }
                    }
                    // restoreUnsent reaches enqueueSend while initialized is still false, so
                    // enqueueSend enters initialize again; the class lock is reentrant. That
                    // nested pass skips this block because logDir is now set, starts the writer
                    // and sets initialized, so the restored entry gets queued. This outer pass
                    // then finds logWriter already present.
                    restoreUnsent();
                }
            }
            // Guards against a second writer thread, since initialize can run more than once.
            if (logWriter == null) {
                logWriter = new LogWriterThread();
                logWriter.start();
            }
            initialized = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void collectDeviceInfo(Context context) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, 3768)) {
            PatchProxy.accessDispatchVoid(new Object[]{context}, this, quickRedirect, false, 3768);
            return;
        }

        this.deviceModel = Build.MODEL;
        this.osVersion = String.valueOf(Build.VERSION.SDK_INT);
        // The device model, SDK level and app version code are read once here and reused for every
        // day file header.
        this.appVersion = LogUtils.getAppVersionCode(context);
    }

    /**
     * Builds the JSON object written as the first line of each new day file. If building it
     * throws, it returns an empty string, and writeToFile then writes just a newline.
     */
    private String buildHeaderJson(String pushToken) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{pushToken}, this, quickRedirect, false, 3769)) {
            return (String) PatchProxy.accessDispatch(new Object[]{pushToken}, this, quickRedirect, false, 3769);
        }

        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("model", this.deviceModel);
            jsonObject.put("os", this.osVersion);
            jsonObject.put("version", this.appVersion);
            jsonObject.put("PushToken", pushToken);
            jsonObject.put("PhoneType", "1");
            jsonObject.put("SdkVersion", PushConfig.SDK_VERSION);
            jsonObject.put("AppName", context.getPackageName());
            json = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Runs on the caller's thread. Formatting happens here, so the timestamp is the time of the
     * call, not the time of the write.
     */
    public void writeLog(String message) {

        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{message}, this, quickRedirect, false, 3770)) {
            PatchProxy.accessDispatchVoid(new Object[]{message}, this, quickRedirect, false, 3770);
            return;
        }

        // While the "push" feature toggle is off the call is ignored, and the queue is left
        // untouched.
        if (!FeatureToggles.getInstance().isEnabled("push")) {
            return;
        }

        // Turning logging off also drops every entry still queued, including pending SEND
        // requests.
        if (!PushLogConfig.isLogEnabled()) {
            if (!pendingEntries.isEmpty()) {
                pendingEntries.clear();
            }
            return;
        }

        if (!initialized) {
            synchronized (NetworkLogCenter.class) {
                initialize();
            }
        }

        // Without a log directory nothing could be written, so the line is not queued.
        if (TextUtils.isEmpty(logDir)) {
            return;
        }

        LogEntry logEntry = new LogEntry();
        logEntry.action = Action.WRITE;
        LogLine line = new LogLine();
        line.content = formatLogLine(message);
        logEntry.logLine = line;

        // Only 49 or fewer entries may be waiting: once the queue holds 50, new lines are dropped
        // and the writer is not woken for them.
        if (pendingEntries.size() < 50) {
            pendingEntries.add(logEntry);
            if (logWriter != null) {
                logWriter.wakeUp();
            }
        }
    }

    /**
     * The result is the timestamp in yyyy-MM-dd HH:mm:ss.SSS form, a tab, then the message.
     */
    private String formatLogLine(String message) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{message}, this, quickRedirect, false, 3771)) {
            return (String) PatchProxy.accessDispatch(new Object[]{message}, this, quickRedirect, false, 3771);
        }
        return currentTimeString() + "\t" + message;
    }

    private String currentTimeString() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 3772)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 3772);
        }

        long now = System.currentTimeMillis();
        return timeFormat.format(new Date(now));
    }

    /**
     * date is a file name relative to logDir, such as a day's millis or that name plus ".gzip".
     * The result is false when logDir is empty or the path is a directory.
     */
    private boolean logFileExists(String date) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{date}, this, quickRedirect, false, 3773)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{date}, this, quickRedirect, false, 3773);
        }

        boolean exist = false;
        if (!TextUtils.isEmpty(logDir)) {

            File logFile = new File(logDir + File.separator + date);
            if (logFile != null && logFile.exists() && logFile.isFile()) {

                exist = true;
            }
        }
        return exist;
    }

    /**
     * date is a yyyy-MM-dd day. The request is queued only when logging is enabled, a push token
     * is known and logDir is set. The union id carried in the request is the push token from
     * PushLogConfig. uploadNetwork is a comma-separated list of network type names that uploads
     * are allowed on.
     */
    public void sendLog(String date, String unionId, String uploadNetwork) {

        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{date, unionId, uploadNetwork}, this, quickRedirect, false, 3774)) {
            PatchProxy.accessDispatchVoid(new Object[]{date, unionId, uploadNetwork}, this, quickRedirect, false, 3774);
            return;
        }

        if (!PushLogConfig.isLogEnabled()) {
            if (!pendingEntries.isEmpty()) {
                pendingEntries.clear();
            }
            return;
        }

        if (!initialized) {
            synchronized (NetworkLogCenter.class) {
                initialize();
            }
        }

        String deviceToken = PushLogConfig.getPushToken();

        // The token becomes SendInfo.unionId, which isComplete requires, and it is sent as the
        // PushToken upload header.
        if (TextUtils.isEmpty(deviceToken)) {
            return;
        }
        if (TextUtils.isEmpty(logDir)) {
            return;
        }

        // A date that cannot be parsed gives 0, so nothing is queued. For example, "abc" throws
        // ParseException inside parseDayMillis, which returns 0.
        long dayStamp = parseDayMillis(date);
        if (dayStamp <= 0) {
            return;
        }
        LogEntry entry = new LogEntry();
        SendInfo info = new SendInfo();
        info.unionId = deviceToken;
        // date holds the day's start millis as a decimal string, the same name the writer gives
        // that day's file. sendDate keeps the caller's text for the logdate header.
        info.date = "" + dayStamp;
        info.sendDate = date;
        info.uploadNetwork = uploadNetwork;
        entry.action = Action.SEND;
        entry.sendInfo = info;
        pendingEntries.add(entry);
        if (logWriter != null) {
            logWriter.wakeUp();
        }
    }

    /**
     * Queues a SendInfo restored from prefs. It passes the same gates as sendLog except the token
     * check, and instead requires all three fields that isComplete tests.
     */
    private void enqueueSend(SendInfo info) {

        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{info}, this, quickRedirect, false, 3775)) {
            PatchProxy.accessDispatchVoid(new Object[]{info}, this, quickRedirect, false, 3775);
            return;
        }

        if (!PushLogConfig.isLogEnabled()) {
            if (!pendingEntries.isEmpty()) {
                pendingEntries.clear();
            }
            return;
        }

        if (!initialized) {
            synchronized (NetworkLogCenter.class) {
                initialize();
            }
        }

        if (TextUtils.isEmpty(logDir)) {
            return;
        }

        if (info == null || !info.isComplete()) {
            return;
        }

        LogEntry entry = new LogEntry();
        entry.action = Action.SEND;
        entry.sendInfo = info;
        pendingEntries.add(entry);
        if (logWriter != null) {
            logWriter.wakeUp();
        }
    }

    /**
     * Returns the local-midnight millis of a yyyy-MM-dd string, or 0 when parsing throws
     * ParseException. The lock on dayFormat is shared with todayMillis.
     */
    public long parseDayMillis(String date) {

        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{date}, this, quickRedirect, false, 3776)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{date}, this, quickRedirect, false, 3776);
        }

        long stamp = 0;
        try {
            Date dateTime;
            synchronized (dayFormat) {
                dateTime = dayFormat.parse(date);
            }
            stamp = dateTime.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return stamp;
    }

    /**
     * date is a file name in logDir, and the gzip goes to that name plus ".gzip" through
     * LogUtils.gzipFile. When isSilent is true (day rollover), the plain file is removed, right
     * away if a gzip already exists, otherwise only after compression succeeds. When it is false
     * (upload), the gzip is rebuilt even if one exists, and the plain file is kept so it can still
     * be appended to.
     */
    private void compressLogFile(String date, boolean isSilent) {

        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{date, new Boolean(isSilent)}, this, quickRedirect, false, 3777)) {
            PatchProxy.accessDispatchVoid(new Object[]{date, new Boolean(isSilent)}, this, quickRedirect, false, 3777);
            return;
        }

        if (TextUtils.isEmpty(logDir)) {
            return;
        }

        if (TextUtils.isEmpty(date)) {
            return;
        }

        String file = logDir + File.separator + date;
        File logFile = new File(file);

        if (logFile.exists() && logFile.isFile()) {

            String saveFile = logDir + File.separator + date + ".gzip";
            if (logFileExists(date + ".gzip") && isSilent) {
                logFile.delete();
            } else {
                boolean result = LogUtils.gzipFile(file, saveFile);
                if (result && isSilent) {
                    logFile.delete();
                }
            }
        }
    }

    /**
     * Returns the start of the current local day in millis, by formatting now as yyyy-MM-dd and
     * parsing that back. The writer uses the result as today's file name and to detect a day
     * change.
     */
    public long todayMillis() {

        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 3778)) {
            return (Long) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 3778);
        }

        long now = System.currentTimeMillis();
        String currentDay;
        synchronized (dayFormat) {
            currentDay = dayFormat.format(new Date(now));
        }
        long stamp = 0;
        try {
            Date today;
            synchronized (dayFormat) {
                today = dayFormat.parse(currentDay);
            }
            stamp = today.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return stamp;
    }

    /**
     * Runs on the writer thread. The current network type must equal one of the comma-separated
     * names, ignoring case; for example, "wifi,4g" accepts a current type of "WIFI". On a match it
     * refreshes the gzip and starts an upload thread. Otherwise the request is saved to prefs for
     * a later restore.
     */
    private void doSendLog2Net(SendInfo info) {

        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{info}, this, quickRedirect, false, 3779)) {
            PatchProxy.accessDispatchVoid(new Object[]{info}, this, quickRedirect, false, 3779);
            return;
        }

        Log.d(logTag, "doSendLog2Net");

        if (TextUtils.isEmpty(logDir)) {
            return;
        }

        if (info == null || !info.isComplete()) {
            return;
        }

        String filePath = logDir + File.separator + info.date + ".gzip";
        String[] uploadNetworks = info.uploadNetwork.split(",");
        if (uploadNetworks != null && uploadNetworks.length > 0) {
            boolean reachable = false;
            String currentUsing = networkMonitor.getNetworkType();
            for (String network : uploadNetworks) {
                if (currentUsing.equalsIgnoreCase(network)) {
                    reachable = true;
                    break;
                }
            }

            if (reachable) {
                File logFile = new File(filePath);
                // info.date names the plain day file. If that file exists, it is compressed again
                // so the upload includes lines written since any earlier gzip.
                if (logFileExists(info.date)) {
                    compressLogFile(info.date, false);
                }
                // If neither the plain file nor a gzip exists for that day, nothing is uploaded
                // and nothing is saved.
                if (logFile.exists() && logFile.isFile()) {
                    LogUploadThread uploaderThread = new LogUploadThread(info);
                    uploaderThread.start();
                }
            } else {
                saveUnsentInfo(info);
            }
        }
    }

    /**
     * Persists one send request so restoreUnsent can queue it again on the next initialization. It
     * does nothing when prefs has not been opened yet or the info is incomplete.
     */
    private void saveUnsentInfo(SendInfo info) {

        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{info}, this, quickRedirect, false, 3780)) {
            PatchProxy.accessDispatchVoid(new Object[]{info}, this, quickRedirect, false, 3780);
            return;
        }

        if (prefs == null) {
            return;
        }
        if (info == null || !info.isComplete()) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("date", info.date);
            json.put("unionId", info.unionId);
            json.put("sendDate", info.sendDate);
            json.put("uploadNetwork", info.uploadNetwork);
            prefs.edit().putString("PUSH_FILE_KEY", json.toString()).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the saved request, queues it through enqueueSend and then deletes the key. Because
     * optString returns "" for a missing field, an incomplete record fails isComplete and is
     * dropped, but the key is still removed.
     */
    private void restoreUnsent() {

        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 3781)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 3781);
            return;
        }

        try {
            if (prefs != null) {
                String str = prefs.getString("PUSH_FILE_KEY", null);
                if (!TextUtils.isEmpty(str)) {
                    JSONObject json = new JSONObject(str);
                    SendInfo info = new SendInfo();
                    info.date = json.optString("date");
                    info.sendDate = json.optString("sendDate");
                    info.unionId = json.optString("unionId");
                    info.uploadNetwork = json.optString("uploadNetwork");
                    enqueueSend(info);
                    prefs.edit().remove("PUSH_FILE_KEY").apply();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Requires more than 50 MiB free on the external storage root, computed as available blocks
     * times block size. With 4096-byte blocks that is more than 12,800 blocks, since 12,800 × 4096
     * = 52,428,800. It returns false when there is no context, storage is not mounted, or StatFs
     * throws.
     */
    private boolean hasStorageSpace() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 3782)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 3782);
        }

        if (PushLogConfig.getContext() == null) {
            return false;
        }
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                File sdcardDir = Environment.getExternalStorageDirectory();
                if (sdcardDir != null) {
                    StatFs sf = new StatFs(sdcardDir.getPath());
                    long blockSize = sf.getBlockSize();
                    long availCount = sf.getAvailableBlocks();
                    long availSize = availCount * blockSize;
                    if (availSize > (50 * 1024 * 1024)) {
                        return true;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Tells the writer thread whether an entry carries a line to append or a request to upload.
     */
    private enum Action {
        WRITE,
        SEND;

        public static ChangeQuickRedirect quickRedirect;
    }

    /**
     * A WRITE entry carries logLine and a SEND entry carries sendInfo; the other field stays null.
     */
    private class LogEntry {

        public static ChangeQuickRedirect quickRedirect;

        private Action action;
        private LogLine logLine;
        private SendInfo sendInfo;

        /**
         * True only when the action's own payload is present and usable, so handleEntry never
         * dereferences a missing field.
         */
        private boolean isValid() {

            if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 3755)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 3755);
            }
            if (action == null) {
                return false;
            }
            if (action == Action.SEND && sendInfo != null && sendInfo.isComplete()) {
                return true;
            } else if (action == Action.WRITE && logLine != null && logLine.hasContent()) {
                return true;
            }
            return false;
        }
    }

    /**
     * Fields: date is the day's start millis as text and names the file; sendDate is the
     * yyyy-MM-dd text; unionId is the push token; uploadNetwork is the comma-separated list of
     * allowed network types.
     */
    private class SendInfo {

        public static ChangeQuickRedirect quickRedirect;
        private String date;
        private String sendDate;
        private String unionId;
        private String uploadNetwork;

        /**
         * Tests date, sendDate and unionId only; uploadNetwork is not checked here.
         */
        public boolean isComplete() {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 3761)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 3761);
            }

            if (TextUtils.isEmpty(date) || TextUtils.isEmpty(sendDate) || TextUtils.isEmpty(unionId)) {
                return false;
            }
            return true;
        }
    }

    private class LogLine {

        public static ChangeQuickRedirect quickRedirect;
        private String content;

        /**
         * False for null or empty content, so the writer never writes a bare newline for a WRITE
         * entry.
         */
        private boolean hasContent() {

            if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 3765)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 3765);
            }
            if (TextUtils.isEmpty(content)) {
                return false;
            }
            return true;
        }
    }

    /**
     * One thread per upload. retryCount is per instance, so the attempt limit applies to this
     * upload only.
     */
    private class LogUploadThread extends Thread {

        public static ChangeQuickRedirect quickRedirect;

        private int retryCount = 0;
        private SendInfo info;
        /**
         * Reused both for reading the gzip file into the request body and for reading the
         * response.
         */
        private byte[] buffer = new byte[1024];
        private String filePath;

        /**
         * filePath is built from info.date whether or not logDir is set. When logDir is empty,
         * info stays null and run returns at once.
         */
        public LogUploadThread(SendInfo info) {
            if (!TextUtils.isEmpty(logDir)) {
                this.info = info;
            }
            this.filePath = new String(logDir + File.separator + info.date + ".gzip");
        }

        /**
         * Streams the gzip file as a chunked POST body, with headers naming the token, day, SDK,
         * app and network type. It succeeds only on HTTP 200 with a JSON status of "success". Each
         * call first raises retryCount, and it calls itself again after an exception or a
         * non-success status while retryCount ≤ 3. That allows four attempts at most: attempts 1–3
         * recurse, and attempt 4 sees 4 and stops. Any other response code returns false with no
         * retry.
         */
        private boolean uploadLog() {

            if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 3763)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 3763);
            }

            boolean isSuccess = false;
            HttpURLConnection connection = null;
            OutputStream output = null;
            InputStream input = null;
            try {
                String testUrlStr = "https://push-log-test.example/sdklog/sdklogrpt";
                String prodUrlStr = "https://push-log.example/sdklog/sdklogrpt";
                retryCount += 1;
                URL url;
                if (PushConfig.isTestEnv(context)) {
                    url = new URL(testUrlStr);
                } else {
                    url = new URL(prodUrlStr);
                }

                connection = (HttpURLConnection) url.openConnection();
                connection.addRequestProperty("Content-Type", "binary/octet-stream");
                connection.addRequestProperty("PushToken", info.unionId);
                connection.addRequestProperty("logdate", info.sendDate);
                connection.addRequestProperty("PhoneType", "1");
                connection.addRequestProperty("SdkVersion", PushConfig.SDK_VERSION);
                connection.addRequestProperty("AppName", context.getPackageName());
                connection.addRequestProperty("networkType", networkMonitor.getNetworkType());
                // Chunk length 0 selects the default chunk size, so the body is sent without
                // knowing the file length first.
                connection.setChunkedStreamingMode(0);
                connection.setReadTimeout(15000);
                connection.setConnectTimeout(15000);
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");

                output = connection.getOutputStream();
                FileInputStream fileInputS = new FileInputStream(filePath);
                if (fileInputS != null) {
                    int size = -1;
                    while ((size = fileInputS.read(buffer)) != -1) {
                        output.write(buffer, 0, size);
                    }
                    output.flush();
                }
                // Reading the response code completes the request; only a 200 reply has its body
                // read.
                int responseCode = connection.getResponseCode();
                if (responseCode == 200) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    int count = -1;
                    input = connection.getInputStream();
                    while ((count = input.read(buffer)) != -1) {
                        baos.write(buffer, 0, count);
                    }
                    byte[] data = baos.toByteArray();
                    // Decodes the reply with the platform default charset before parsing it as
                    // JSON.
                    String responseText = new String(data);
                    JSONObject json = new JSONObject(responseText);
                    String status = json.optString("status");
                    if ("success".equals(status)) {
                        isSuccess = true;
                    } else if (retryCount <= 3) {
                        // the server did not accept the log, upload it again
                        isSuccess = uploadLog();
                    }
                }
                Log.d(logTag, "upload log : response code :" + responseCode);
                return isSuccess;
            } catch (Exception ex) {

                // The result of the retry is the result of this attempt.
                if (retryCount <= 3) {
                    isSuccess = uploadLog();
                }
            } finally {
                // This cleanup runs after any nested retry has returned, so each attempt's
                // connection closes only once the attempts it started are finished.
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return isSuccess;
        }

        @Override
        public void run() {

            if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 3764)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 3764);
                return;
            }

            // Thread.run does nothing here, because the thread was created without a Runnable.
            super.run();
            if (info == null || TextUtils.isEmpty(info.date + "") || TextUtils.isEmpty(logDir)) {
                return;
            }
            File logFile = new File(filePath);
            if (logFile.exists() && logFile.isFile()) {

                // A failed upload is saved to prefs so that it is queued again on the next
                // initialization.
                boolean result = uploadLog();
                if (!result) {
                    saveUnsentInfo(info);
                }
            }
        }
    }

    /**
     * Drains pendingEntries. lastDayMillis and writer are used only from this thread.
     */
    private class LogWriterThread extends Thread {

        public static ChangeQuickRedirect quickRedirect;
        /**
         * Start-of-day millis of the file currently being appended. It starts at 0, so the first
         * write always runs the day-change housekeeping.
         */
        private long lastDayMillis;
        private FileWriter writer;
        /**
         * False only while the loop waits, or is about to wait, on lock. wakeUp uses it to skip
         * notify calls the loop does not need.
         */
        private boolean busy ;
        private Object lock ;
        /**
         * Cleared only after an exception hands the work to a replacement thread, which ends this
         * loop.
         */
        private boolean running;

        private LogWriterThread() {
            lock = new Object();
            running = true;
        }

        /**
         * This notifies only when the thread reported itself idle. busy is read under lock, which
         * the thread holds from its poll until it waits, so a skipped notify means it polls again.
         */
        private void wakeUp() {

            if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 3756)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 3756);
                return;
            }

            synchronized (lock) {
                if (!busy) {
                    lock.notify();
                }
            }
        }

        @Override
        public void run() {

            if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 3758)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 3758);
                return;
            }

            super.run();
            // The queue is polled under lock so a notify from wakeUp cannot slip in between an
            // empty poll and the wait.
            while (running) {
                synchronized (lock) {
                    try {
                        LogEntry entry = pendingEntries.poll();
                        // With logDir empty, the thread also waits, even if entries remain, until
                        // a later wakeUp.
                        if (entry == null || TextUtils.isEmpty(logDir)) {
                            busy = false;
                            lock.wait();
                        } else {
                            busy = true;
                            // handleEntry runs while holding lock, so a wakeUp caller blocks until
                            // this entry is done, including any network check and compression. The
                            // upload itself runs on its own thread.
                            handleEntry(entry);
                        }
                    } catch (Exception ex) {
                        // The replacement thread starts with no FileWriter and lastDayMillis 0,
                        // and any entries still queued are handled by it.
                        ex.printStackTrace();

                        logWriter = new LogWriterThread();
                        logWriter.start();
                        running = false;
                        busy = false;
                    }
                }
            }
        }

        /**
         * Routes a valid entry to file writing or to the network send; invalid entries are dropped
         * silently.
         */
        private void handleEntry(LogEntry entry) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{entry}, this, quickRedirect, false, 3759)) {
                PatchProxy.accessDispatchVoid(new Object[]{entry}, this, quickRedirect, false, 3759);
                return;
            }

            if (TextUtils.isEmpty(logDir)) {
                return;
            }
            if (entry.isValid()) {
                if (entry.action == Action.WRITE) {
                    writeToFile(entry.logLine.content);
                } else if (entry.action == Action.SEND) {
                    doSendLog2Net(entry.sendInfo);
                }
            }
        }

        /**
         * Appends one line to today's file. On the first call, and whenever the day changes, it
         * first deletes week-old files, compresses older plain files and closes the previous
         * writer.
         */
        private void writeToFile(String log) {

            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{log}, this, quickRedirect, false, 3760)) {
                PatchProxy.accessDispatchVoid(new Object[]{log}, this, quickRedirect, false, 3760);
                return;
            }

            Log.d(logTag, "doWriteLog2File");
            boolean newFile = false;

            //dayChanged
            if (lastDayMillis < todayMillis()) {

                // Seven days in millis: 1000 × 60 × 60 × 24 × 7 = 604,800,000, which fits in an
                // int.
                long oneWeekAgo = todayMillis() - (1000 * 60 * 60 * 24 * 7);

                //clean outofdate log
                File logDirFile = new File(logDir);
                if (logDirFile.isDirectory()) {
                    String[] children = logDirFile.list();
                    if (children != null) {
                        for (String file : children) {
                            try {
                                if (!TextUtils.isEmpty(file)) {
                                    // Names are "<millis>" or "<millis>.gzip", so the part before
                                    // the first dot is parsed as a long. A name that does not
                                    // parse throws and is skipped by the catch below.
                                    String[] fileDay = file.split("\\.");
                                    if (fileDay != null) {
                                        long stamp = new Long(fileDay[0]);
                                        // Any file, plain or gzip, whose day is at or before one
                                        // week ago is deleted. For example, with oneWeekAgo at
                                        // 604,800,000, a file named "604800000.gzip" is removed.
                                        if (stamp <= oneWeekAgo) {
                                            File outofdate = new File(logDir + File.separator + file);
                                            outofdate.delete();
                                        } else {
                                            // A plain file from an earlier day in the last week is
                                            // compressed and then removed. Today's plain file, and
                                            // gzips from the last week, stay.
                                            if (fileDay.length == 1 && stamp != todayMillis()) {
                                                compressLogFile(file, true);
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                //ignore
                            }
                        }
                    }
                }
                lastDayMillis = todayMillis();
                try {
                    if (writer != null) {
                        writer.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Clearing writer makes the code below open a FileWriter on the new day's file.
                writer = null;
            }

            try {
                File file = new File(logDir + File.separator + lastDayMillis);
                // This is true only when the file is missing. It is then created, and any open
                // writer is dropped so the next writer appends to the fresh file.
                if (!file.exists() && !file.isFile()) {
                    file.createNewFile();
                    newFile = true;
                    if (writer != null) {
                        writer.close();
                    }
                    writer = null;
                }
                if (writer == null) {
                    writer = new FileWriter(file, true);
                }

                // create header
                if (newFile && file.length() == 0) {
                    String header = buildHeaderJson(PushLogConfig.getPushToken());
                    writer.write(header + "\n");
                }
                if (file.exists() && file.isFile()) {
                    // Once the day file passes 5 MiB (5,242,880 bytes), further lines that day are
                    // dropped.
                    if (file.length() > 5 * 1024 * 1024) {
                        return;
                    }
                }
                if (!hasStorageSpace()) {
                    return;
                }
                if (writer != null) {
                    // Flushing each line puts it into the file, so a later compression on this
                    // thread includes it.
                    writer.write(log + "\n");
                    writer.flush();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
