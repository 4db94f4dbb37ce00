/*
 * Collects app log lines into per-day files on external storage and uploads a chosen day's file,
 * gzipped and AES-encrypted, to a log server. Callers queue WRITE or SEND tasks on the shared
 * pendingTasks queue through writeLog or enqueueSend. Both of these lazily run init under the
 * class lock, which resolves logDir and starts a single LogWriter thread. LogWriter drains the
 * queue: it appends lines to today's file or hands SEND tasks to doSend, which starts a
 * LogUploader2 thread. A deferred or failed send is kept in SharedPreferences and queued again by
 * the next init.
 */
package com.dianping.networklog;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.Key;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class NetworkLogCenter {

    /**
     * Kind of work a LogTask carries: WRITE appends one line, SEND uploads one day's file.
     */
    private enum Action {
        WRITE,
        SEND;

        public static ChangeQuickRedirect quickRedirect;
    }

    private class LogLine {
        public static ChangeQuickRedirect quickRedirect;
        private String text;

        /**
         * A line is valid only when its text is non-empty, and LogTask.isValid relies on this for
         * WRITE tasks. Every method here first checks quickRedirect: when it is set and
         * PatchProxy.isSupport accepts the call, the result comes from PatchProxy.accessDispatch
         * and the body below is skipped.
         */
        private boolean isValid() {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 6746)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 6746)).booleanValue();
            } else if (TextUtils.isEmpty(text)) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Describes one day's file to upload. date names the file in the same day-start-millis form
     * LogWriter uses. sendDate, unionId and md5 become request headers. encryptKey supplies the
     * AES key bytes, and network is a comma-separated list of allowed network types.
     */
    private class LogFileInfo {
        public static ChangeQuickRedirect quickRedirect;
        private String date;
        private String sendDate;
        private String unionId;
        private String encryptKey;
        private String md5;
        private String network;

        /**
         * Requires date, sendDate, unionId and encryptKey. md5 and network are not checked; md5 is
         * only filled in later by encryptFile.
         */
        public boolean isValid() {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 6741)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 6741)).booleanValue();
            } else if (TextUtils.isEmpty(this.date) || TextUtils.isEmpty(this.sendDate) || TextUtils.isEmpty(this.unionId) || TextUtils.isEmpty(this.encryptKey)) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Unit of work on pendingTasks: action decides whether fileInfo or line must be set.
     */
    private class LogTask {
        public static ChangeQuickRedirect quickRedirect;
        private Action action;
        private LogFileInfo fileInfo;
        private LogLine line;

        /**
         * A null action fails. SEND needs a valid fileInfo and WRITE needs a valid line; the other
         * field is ignored.
         */
        private boolean isValid() {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 6735)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 6735)).booleanValue();
            } else if (this.action == null) {
                return false;
            } else {
                if (this.action == Action.SEND) {
                    if (this.fileInfo == null || !this.fileInfo.isValid()) {
                        return false;
                    }
                    return true;
                } else if (this.action != Action.WRITE) {
                    return false;
                } else {
                    if (this.line == null || !this.line.isValid()) {
                        return false;
                    }
                    return true;
                }
            }
        }
    }

    /**
     * Worker thread for one upload. It encrypts <date>.gzip into <date>.gzip.encrypt, stores the
     * ciphertext MD5 in info, posts the encrypted file and then deletes it. Both paths are fixed
     * at construction from logDir and info.date.
     */
    private class LogUploader2 extends Thread {
        public static ChangeQuickRedirect quickRedirect;
        private LogFileInfo info;
        /**
         * Shared read buffer, used both to stream the encrypted file into the request and to read
         * the response into memory.
         */
        private byte[] buffer = new byte[1024];
        private String srcPath;
        private String encPath;
        /**
         * Counts upload attempts across the recursive retries in upload().
         */
        private int retryCount = 0;

        public LogUploader2(LogFileInfo info) {
            if (!TextUtils.isEmpty(NetworkLogCenter.this.logDir)) {
                this.info = info;
            }
            this.srcPath = new String(NetworkLogCenter.this.logDir + File.separator + info.date + ".gzip");
            this.encPath = new String(NetworkLogCenter.this.logDir + File.separator + info.date + ".gzip.encrypt");
        }

        /**
         * Wraps the raw bytes as an AES key with no derivation. The byte count must therefore be a
         * valid AES key length (16, 24 or 32), or Cipher.init throws.
         */
        private Key buildAesKey(byte[] keyData) throws Exception {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{keyData}, this, quickRedirect, false, 6742)) {
                return (Key) PatchProxy.accessDispatch(new Object[]{keyData}, this, quickRedirect, false, 6742);
            }
            return new SecretKeySpec(keyData, "AES");
        }

        /**
         * Streams the source through an AES/CBC/PKCS5Padding cipher into newFilePath while feeding
         * the same ciphertext bytes to MD5. Returns true only when the source is an existing
         * regular file and the whole stream was written. Any exception, including a key of the
         * wrong length, is printed and yields false. An existing output file is deleted before
         * writing.
         */
        public boolean encryptFile(String sKey, String sourceFilePath, String newFilePath) {
            String key;
            boolean result = false;
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{sKey, sourceFilePath, newFilePath}, this, quickRedirect, false, 6743)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{sKey, sourceFilePath, newFilePath}, this, quickRedirect, false, 6743)).booleanValue();
            }
            OutputStream os = null;
            FileInputStream is = null;
            CipherInputStream cis = null;
            try {
                File sourceFile = new File(sourceFilePath);
                File deCryptedFile = new File(newFilePath);
                if (sourceFile.exists() && sourceFile.isFile()) {
                    if (deCryptedFile.exists()) {
                        deCryptedFile.delete();
                    }
                    is = new FileInputStream(sourceFile);
                    os = new FileOutputStream(new File(newFilePath));
                    // The key bytes come from sKey through String.getBytes with the platform
                    // default charset. For example, a 16-character ASCII key gives a 16-byte
                    // AES-128 key.
                    key = sKey;
                    Key aesKey = buildAesKey(key.getBytes());
                    byte[] encryptionKey = aesKey.getEncoded();
                    Key encryptedAesKey = new SecretKeySpec(encryptionKey, "AES");
                    Cipher encryptCIpher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                    // Mode 1 is Cipher.ENCRYPT_MODE. The IV is the byte form of a fixed
                    // 16-character literal, which matches the 16-byte AES block size.
                    encryptCIpher.init(1, encryptedAesKey, new IvParameterSpec("55BCFBD1F1CE0FEA".getBytes()));
                    cis = new CipherInputStream(is, encryptCIpher);
                    byte[] buffer = new byte[1024];
                    MessageDigest md = MessageDigest.getInstance("MD5");
                    // CipherInputStream yields ciphertext as it reads, so each chunk is both
                    // written and hashed. The padding block arrives before read returns -1.
                    while (true) {
                        int r = cis.read(buffer);
                        if (r == -1) {
                            break;
                        }
                        os.write(buffer, 0, r);
                        md.update(buffer, 0, r);
                    }
                    os.flush();
                    // the MD5 of the encrypted content is sent along with the upload
                    this.info.md5 = new BigInteger(1, md.digest()).toString(16);
                    result = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Streams are closed whatever the outcome: the output first, then the cipher
                // stream, then the file stream under it.
                if (os != null) {
                    try {
                        os.close();
                    } catch (Exception closeError) {
                        closeError.printStackTrace();
                    }
                }
                if (cis != null) {
                    try {
                        cis.close();
                    } catch (Exception closeError) {
                        closeError.printStackTrace();
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception closeError) {
                        closeError.printStackTrace();
                    }
                }
            }
            return result;
        }

        /**
         * Makes one POST attempt and returns true only when the server answers 200 with a JSON
         * body whose status is "success". A non-success status or any exception retries by calling
         * upload() recursively while retryCount is at most 3. That allows at most four attempts:
         * calls 1 to 3 may recurse, and call 4 cannot. A non-200 response returns false with no
         * retry.
         */
        private boolean upload() {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 6744)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 6744)).booleanValue();
            }
            OutputStream out = null;
            InputStream in = null;
            HttpURLConnection conn = null;
            boolean success = false;
            try {
                // Incremented before the request so that each recursive attempt sees the updated
                // count.
                this.retryCount++;
                conn = (HttpURLConnection) new URL("http://logupload.example/sdklog/uploadlog").openConnection();
                conn.addRequestProperty("Content-Type", "binary/octet-stream");
                conn.addRequestProperty("unionid", this.info.unionId);
                conn.addRequestProperty("filedate", this.info.sendDate);
                conn.addRequestProperty("clienttype", "android");
                conn.addRequestProperty("md5", this.info.md5);
                // Chunk length 0 selects the default chunk size, so the body is streamed without
                // knowing the file length.
                conn.setChunkedStreamingMode(0);
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                out = conn.getOutputStream();
                // The file written by encryptFile is copied into the request body chunk by chunk
                // through the shared buffer.
                InputStream fileIn = new FileInputStream(this.encPath);
                if (fileIn != null) {
                    while (true) {
                        int r = fileIn.read(this.buffer);
                        if (r == -1) {
                            break;
                        }
                        out.write(this.buffer, 0, r);
                    }
                    out.flush();
                }
                // Only a 200 reply is read; the whole body is collected before it is parsed as
                // JSON.
                if (200 == conn.getResponseCode()) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    in = conn.getInputStream();
                    while (true) {
                        int r = in.read(this.buffer);
                        if (-1 == r) {
                            break;
                        }
                        baos.write(this.buffer, 0, r);
                    }
                    String res = new String(baos.toByteArray());
                    // A body that is not JSON throws here and reaches the catch, which retries
                    // just like a failed request.
                    if ("success".equals(new JSONObject(res).optString("status"))) {
                        success = true;
                    } else if (this.retryCount <= 3) {
                        success = upload();
                    }
                }
            } catch (Exception e) {
                // retry a limited number of times on failure
                if (this.retryCount <= 3) {
                    success = upload();
                }
            } finally {
                // Each attempt closes its own streams and disconnects. With recursion, the inner
                // attempt's cleanup runs before the outer one's.
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException closeError) {
                        closeError.printStackTrace();
                    }
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException closeError) {
                        closeError.printStackTrace();
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return success;
        }

        /**
         * Runs encrypt, upload and cleanup in that order. If encryption fails, the gzip source is
         * deleted and nothing is sent. A failed upload stores info through saveSendState so the
         * next init queues it again. Afterwards the encrypted copy is deleted whether or not the
         * upload succeeded.
         */
        @Override
        public void run() {
            if (quickRedirect == null || !PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 6745)) {
                super.run();
                if (this.info != null && !TextUtils.isEmpty(this.info.date + "") && !TextUtils.isEmpty(NetworkLogCenter.this.logDir)) {
                    File file = new File(this.srcPath);
                    if (file.exists() && file.isFile()) {
                        if (encryptFile(this.info.encryptKey, this.srcPath, this.encPath) && !TextUtils.isEmpty(this.info.md5)) {
                            if (!TextUtils.isEmpty(this.info.md5)) {
                                // info.date and today's midnight millis are compared as strings.
                                // Only the current day's gzip is removed before upload; gzips of
                                // other days are kept.
                                if (this.info.date.equals(NetworkLogCenter.this.getTodayMillis() + "")) {
                                    file.delete();
                                }
                                if (!upload()) {
                                    NetworkLogCenter.this.saveSendState(this.info);
                                }
                                File encFile = new File(this.encPath);
                                if (encFile.exists()) {
                                    encFile.delete();
                                }
                            }
                        } else {
                            file.delete();
                        }
                    }
                }
            } else {
                PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 6745);
            }
        }
    }

    /**
     * Single consumer of pendingTasks. It holds lock while polling and dispatching, and waits on
     * lock when the queue is empty or logDir is unset. It keeps one open FileWriter for the
     * current day's file. lastDay holds that file's midnight millis and starts at 0, so the first
     * write always runs the day-change cleanup.
     */
    private class LogWriter extends Thread {
        public static ChangeQuickRedirect quickRedirect;
        private FileWriter writer;
        private long lastDay;
        private final Object lock;
        private boolean running;
        /**
         * waiting is false only while run() is parked in lock.wait(); wakeUp uses it to notify
         * only then.
         */
        private boolean waiting;

        private LogWriter() {
            this.lock = new Object();
            this.running = true;
        }

        /**
         * Called by producers after adding a task. Taking lock blocks while the writer is
         * dispatching. A notify is sent only when the writer is parked; when it is not, the writer
         * polls again on its next pass anyway.
         */
        private void wakeUp() {
            if (quickRedirect == null || !PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 6736)) {
                synchronized (this.lock) {
                    if (!this.waiting) {
                        this.lock.notify();
                    }
                }
            } else {
                PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 6736);
            }
        }

        @Override
        public void run() {
            if (quickRedirect == null || !PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 6738)) {
                super.run();
                while (this.running) {
                    synchronized (this.lock) {
                        this.waiting = true;
                        try {
                            // One task per pass. The lock is released and retaken between passes,
                            // which gives a waiting wakeUp call its turn.
                            LogTask task = (LogTask) NetworkLogCenter.this.pendingTasks.poll();
                            // An empty queue or unset logDir parks the thread until a wakeUp
                            // notifies lock.
                            if (task == null || TextUtils.isEmpty(NetworkLogCenter.this.logDir)) {
                                this.waiting = false;
                                this.lock.wait();
                                this.waiting = true;
                            } else {
                                dispatchTask(task);
                            }
                        } catch (Exception e) {
                            // Reached by any exception from dispatching or from wait, including
                            // InterruptedException. The new LogWriter starts with no open writer
                            // and lastDay 0, so its first write reruns the day cleanup.
                            e.printStackTrace();
                            // replace this thread with a fresh writer and let this one end
                            NetworkLogCenter.this.writerThread = new LogWriter();
                            NetworkLogCenter.this.writerThread.start();
                            this.running = false;
                            this.waiting = false;
                        }
                    }
                }
            } else {
                PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 6738);
            }
        }

        /**
         * Checks logDir and task validity again before acting, so an invalid task is dropped
         * silently. SEND runs doSend on this thread; doSend only starts an uploader thread and
         * does not wait for it.
         */
        private void dispatchTask(LogTask task) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{task}, this, quickRedirect, false, 6739)) {
                PatchProxy.accessDispatchVoid(new Object[]{task}, this, quickRedirect, false, 6739);
            } else if (!TextUtils.isEmpty(NetworkLogCenter.this.logDir) && task.isValid()) {
                if (task.action == Action.WRITE) {
                    writeToFile(task.line.text);
                } else if (task.action == Action.SEND) {
                    NetworkLogCenter.this.doSend(task.fileInfo);
                }
            }
        }

        /**
         * Appends one line to today's file, rolling over when the day changes. On rollover it
         * scans logDir and parses the part of each name before the first dot as day millis. Files
         * at or before the cutoff are deleted. Plain files with no dot from other days are
         * compressed, with their source deleted. Names that do not parse throw and are skipped by
         * the empty catch.
         */
        private void writeToFile(String content) {
            if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{content}, this, quickRedirect, false, 6740)) {
                Log.d(NetworkLogCenter.TAG, "doWriteLog2File");
                if (this.lastDay < NetworkLogCenter.this.getTodayMillis()) {
                    // on a new day: drop files older than seven days and compress earlier days
                    long oldest = NetworkLogCenter.this.getTodayMillis() - 604800000;
                    File logDirectory = new File(NetworkLogCenter.this.logDir);
                    if (logDirectory.isDirectory()) {
                        String[] filenames = logDirectory.list();
                        if (filenames != null) {
                            for (String fn : filenames) {
                                try {
                                    if (!TextUtils.isEmpty(fn)) {
                                        String[] fileNameSegs = fn.split("\\.");
                                        if (fileNameSegs != null) {
                                            long foldDate = new Long(fileNameSegs[0]).longValue();
                                            if (foldDate <= oldest) {
                                                new File(NetworkLogCenter.this.logDir + File.separator + fn).delete();
                                            } else if (fileNameSegs.length == 1 && foldDate != NetworkLogCenter.this.getTodayMillis()) {
                                                NetworkLogCenter.this.compressLogFile(fn, true);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                    // The previous day's writer is closed and cleared so that the next open
                    // targets the new day's file.
                    this.lastDay = NetworkLogCenter.this.getTodayMillis();
                    try {
                        if (this.writer != null) {
                            this.writer.close();
                        }
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                    this.writer = null;
                }
                try {
                    // The file name is the day-start millis with no extension, the same form the
                    // cleanup loop parses.
                    File target = new File(NetworkLogCenter.this.logDir + File.separator + this.lastDay);
                    boolean writeHeader = false;
                    // A newly created file gets a header line, and any open writer is dropped so
                    // that a new one opens on the new file.
                    if (!target.exists() && !target.isFile()) {
                        writeHeader = true;
                        target.createNewFile();
                        if (this.writer != null) {
                            this.writer.close();
                        }
                        this.writer = null;
                    }
                    if (this.writer == null) {
                        this.writer = new FileWriter(target, true);
                    }
                    // The header is written only into a file created here that is still empty;
                    // AppHelper.getUnionId() supplies its unionid.
                    if (writeHeader && target.length() == 0) {
                        this.writer.write(NetworkLogCenter.this.buildLogHeader(AppHelper.getUnionId()) + "\n");
                    }
                    // The line is written only while the file is at most 5242880 bytes (5 × 1024 ×
                    // 1024) and hasEnoughStorage passes; otherwise it is dropped. Flushing after
                    // each line puts the data on disk before a later compress or upload reads the
                    // file.
                    if ((!target.exists() || !target.isFile() || target.length() <= 5242880) && NetworkLogCenter.this.hasEnoughStorage() && this.writer != null) {
                        this.writer.write(content + "\n");
                        this.writer.flush();
                    }
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            } else {
                PatchProxy.accessDispatchVoid(new Object[]{content}, this, quickRedirect, false, 6740);
            }
        }
    }

    public static ChangeQuickRedirect quickRedirect;
    private static String TAG;
    /**
     * Lazily built singleton. volatile makes the double-checked lock in getInstance publish a
     * fully built object.
     */
    private static volatile NetworkLogCenter instance;
    private Context appContext;
    private String deviceModel;
    /**
     * Day-only format that getTodayMillis uses to truncate a time to local midnight; access is
     * synchronized on the object itself.
     */
    private SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Directory for all log files. It stays unset when init lacks storage permission or mounted
     * external storage, and the writer, sender and uploader each check it first.
     */
    private String logDir;
    private boolean initialized;
    private int appVersion;
    private String osVersion;
    /**
     * Shared between producer threads and the LogWriter thread. The concurrent queue needs no
     * extra lock, and LogWriter is its only consumer.
     */
    private ConcurrentLinkedQueue<LogTask> pendingTasks = new ConcurrentLinkedQueue();
    private SharedPreferences preferences;
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss.SSS");
    private NetworkMonitor networkMonitor;
    /**
     * The single LogWriter. A writer that hits an exception replaces itself here with a fresh
     * instance.
     */
    private LogWriter writerThread;

    static {
        TAG = "NetworkLogCenter";
    }

    private NetworkLogCenter() {
    }

    /**
     * Double-checked locking on the class. The unsynchronized read skips the lock once the
     * instance is built, and the second check stops two threads from both creating one.
     */
    public static NetworkLogCenter getInstance() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 6747)) {
            return (NetworkLogCenter) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 6747);
        } else if (instance == null) {
            synchronized (NetworkLogCenter.class) {
                if (instance == null) {
                    instance = new NetworkLogCenter();
                }
            }
        }
        return instance;
    }

    /**
     * Called under the NetworkLogCenter class lock by writeLog and enqueueSend. initialized is set
     * before any work, so the enqueueSend call reached through restorePendingLog does not rerun
     * init, and a failure part-way still leaves the flag set. With a null context nothing is set,
     * and the next call tries again.
     */
    private void init() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 6748)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 6748);
            return;
        }
        if (this.appContext == null) {
            this.appContext = AppHelper.getContext();
        }
        Context context = this.appContext;
        if (!this.initialized && context != null) {
            try {
                this.initialized = true;
                this.networkMonitor = new NetworkMonitor(context);
                initDeviceInfo(context);
                this.preferences = context.getSharedPreferences("SHAREPREFERENCES_FILE_NAME", 0);
                if (TextUtils.isEmpty(this.logDir)) {
                    // Logs go into a "networklog" folder under the app's external files dir, and
                    // only with storage permission and a mounted state. Otherwise logDir stays
                    // unset and writeLog drops every line.
                    if (StoragePermission.hasPermission(context) && "mounted".equals(Environment.getExternalStorageState())) {
                        File externalDir = context.getExternalFilesDir(null);
                        if (externalDir != null && !TextUtils.isEmpty(externalDir.getAbsolutePath())) {
                            this.logDir = externalDir.getAbsolutePath() + File.separator + "networklog";
                            if (!TextUtils.isEmpty(this.logDir)) {
                                File dir = new File(this.logDir);
                                if (!dir.exists() && !dir.isDirectory()) {
                                    dir.mkdirs();
                                }
                            }
                            // A send saved earlier by saveSendState is queued here, before the
                            // writer thread exists; the new thread finds it on its first poll.
                            restorePendingLog();
                        }
                    }
                }
                if (this.writerThread == null) {
                    this.writerThread = new LogWriter();
                    this.writerThread.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills the fields that buildLogHeader writes at the top of each new day's file.
     */
    private void initDeviceInfo(Context context) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, 6749)) {
            PatchProxy.accessDispatchVoid(new Object[]{context}, this, quickRedirect, false, 6749);
            return;
        }
        this.deviceModel = Build.MODEL;
        this.osVersion = Build.VERSION.SDK_INT + "";
        this.appVersion = AppUtils.getVersionCode(context);
    }

    /**
     * Builds the one-line JSON header with keys model, os, version and unionid. Returns an empty
     * string if building fails.
     */
    private String buildLogHeader(String uid) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{uid}, this, quickRedirect, false, 6750)) {
            return (String) PatchProxy.accessDispatch(new Object[]{uid}, this, quickRedirect, false, 6750);
        }
        String res = "";
        try {
            JSONObject json = new JSONObject();
            json.put("model", this.deviceModel);
            json.put("os", this.osVersion);
            json.put("version", this.appVersion);
            json.put("unionid", uid);
            res = json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Public entry for logging: it prefixes a timestamp and queues a WRITE task for LogWriter.
     * When AppHelper.isEnabled() is false, it clears every queued task, sends included, and logs
     * nothing. Nothing is queued while logDir is unset.
     */
    public void writeLog(String content) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{content}, this, quickRedirect, false, 6751)) {
            PatchProxy.accessDispatchVoid(new Object[]{content}, this, quickRedirect, false, 6751);
            return;
        }
        if (!AppHelper.isEnabled()) {
            if (!this.pendingTasks.isEmpty()) {
                this.pendingTasks.clear();
            }
            return;
        }
        // initialized is read without the lock, so two threads may both enter; init rechecks the
        // flag while holding the class lock.
        if (!this.initialized) {
            synchronized (NetworkLogCenter.class) {
                init();
            }
        }
        if (!TextUtils.isEmpty(this.logDir)) {
            LogTask task = new LogTask();
            task.action = Action.WRITE;
            LogLine line = new LogLine();
            line.text = formatLogLine(content);
            task.line = line;
            // lines are dropped while 50 tasks are already pending
            if (this.pendingTasks.size() < 50) {
                this.pendingTasks.add(task);
                if (this.writerThread != null) {
                    this.writerThread.wakeUp();
                }
            }
        }
    }

    /**
     * Example: content "abc" becomes the current time in the form "yyyy-MM-dd hh:mm:ss.SSS", then
     * a tab, then "abc".
     */
    private String formatLogLine(String content) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{content}, this, quickRedirect, false, 6752)) {
            return (String) PatchProxy.accessDispatch(new Object[]{content}, this, quickRedirect, false, 6752);
        }
        return currentTimestamp() + "\t" + content;
    }

    private String currentTimestamp() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 6753)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 6753);
        }
        long now = System.currentTimeMillis();
        return this.timeFormat.format(new Date(now));
    }

    /**
     * Queues a SEND task for a valid fileInfo. Disabling and lazy init are handled as in writeLog,
     * but there is no 50-task limit. An invalid fileInfo or unset logDir drops the request.
     */
    private void enqueueSend(LogFileInfo fileInfo) {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{fileInfo}, this, quickRedirect, false, 6756)) {
            if (!AppHelper.isEnabled()) {
                if (!this.pendingTasks.isEmpty()) {
                    this.pendingTasks.clear();
                }
                return;
            }
            if (!this.initialized) {
                synchronized (NetworkLogCenter.class) {
                    init();
                }
            }
            if (!TextUtils.isEmpty(this.logDir) && fileInfo != null && fileInfo.isValid()) {
                LogTask task = new LogTask();
                task.action = Action.SEND;
                task.fileInfo = fileInfo;
                this.pendingTasks.add(task);
                if (this.writerThread != null) {
                    this.writerThread.wakeUp();
                    return;
                }
                return;
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{fileInfo}, this, quickRedirect, false, 6756);
    }

    /**
     * True only when date names an existing regular file directly in logDir.
     */
    private boolean hasLogFile(String date) {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{date}, this, quickRedirect, false, 6754)) {
            if (!TextUtils.isEmpty(this.logDir)) {
                File f = new File(this.logDir + File.separator + date);
                if (f == null || !f.exists() || !f.isFile()) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return ((Boolean) PatchProxy.accessDispatch(new Object[]{date}, this, quickRedirect, false, 6754)).booleanValue();
    }

    /**
     * Gzips logDir/name into name.gzip. When that gzip already exists and deleteSource is true,
     * the source is deleted without recompressing. Otherwise AppUtils.compressFile runs, and the
     * source is deleted only if it reports success and deleteSource is true. With deleteSource
     * false, as doSend passes, the source file is kept.
     */
    private void compressLogFile(String name, boolean deleteSource) {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{name, Boolean.valueOf(deleteSource)}, this, quickRedirect, false, 6758)) {
            if (!TextUtils.isEmpty(this.logDir) && !TextUtils.isEmpty(name)) {
                String srcPath = this.logDir + File.separator + name;
                File srcFile = new File(srcPath);
                if (srcFile.exists() && srcFile.isFile()) {
                    String destPath = this.logDir + File.separator + name + ".gzip";
                    if (hasLogFile(name + ".gzip") && deleteSource) {
                        srcFile.delete();
                    } else if (AppUtils.compressFile(srcPath, destPath) && deleteSource) {
                        srcFile.delete();
                    }
                }
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{name, Boolean.valueOf(deleteSource)}, this, quickRedirect, false, 6758);
        }
    }

    /**
     * Truncates the current time to local midnight by formatting it as yyyy-MM-dd and parsing that
     * back. Any moment within one day therefore yields the same value, and the value moves forward
     * when the day changes. Returns 0 if parsing fails. The lock is needed because
     * SimpleDateFormat is not thread-safe and this method runs on several threads.
     */
    public long getTodayMillis() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 6759)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 6759)).longValue();
        }
        long now = System.currentTimeMillis();
        long todayMillis = 0;
        try {
            synchronized (this.dayFormat) {
                todayMillis = this.dayFormat.parse(this.dayFormat.format(new Date(now))).getTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return todayMillis;
    }

    /**
     * Runs on the LogWriter thread. The current type from networkMonitor must match one entry of
     * fileInfo.network, ignoring case; a list of two comma-separated types allows either.
     * Otherwise the info is stored through saveSendState for a later start. If the day's plain
     * file still exists, it is compressed first and kept. An uploader thread starts only when the
     * gzip exists.
     */
    private void doSend(LogFileInfo fileInfo) {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{fileInfo}, this, quickRedirect, false, 6760)) {
            Log.d(TAG, "doSendLog2Net");
            if (!TextUtils.isEmpty(this.logDir) && fileInfo != null && fileInfo.isValid()) {
                String srcPath = this.logDir + File.separator + fileInfo.date + ".gzip";
                String[] network = fileInfo.network.split(",");
                if (network != null && network.length > 0) {
                    boolean allowNetwork = false;
                    String networktype = this.networkMonitor.getNetworkType();
                    for (String allow : network) {
                        if (networktype.equalsIgnoreCase(allow)) {
                            allowNetwork = true;
                        }
                    }
                    if (allowNetwork) {
                        File encFile = new File(srcPath);
                        if (hasLogFile(fileInfo.date)) {
                            compressLogFile(fileInfo.date, false);
                        }
                        if (encFile.exists() && encFile.isFile()) {
                            new LogUploader2(fileInfo).start();
                        }
                    } else {
                        saveSendState(fileInfo);
                    }
                }
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{fileInfo}, this, quickRedirect, false, 6760);
        }
    }

    /**
     * Restores the single send stored by saveSendState. It rebuilds LogFileInfo from the JSON (md5
     * is not stored; encryption recomputes it), queues it, then removes the key so each save is
     * queued once. A malformed value throws and is printed, and the key stays in place.
     */
    private void restorePendingLog() {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 6762)) {
            try {
                if (this.preferences != null) {
                    String dataInfo = this.preferences.getString("SHAREPREFERENCES_FILE_KEY", null);
                    if (!TextUtils.isEmpty(dataInfo)) {
                        JSONObject json = new JSONObject(dataInfo);
                        LogFileInfo fileInfo = new LogFileInfo();
                        fileInfo.date = json.optString("date");
                        fileInfo.sendDate = json.optString("sendDate");
                        fileInfo.unionId = json.optString("unionId");
                        fileInfo.encryptKey = json.optString("encryptKey");
                        fileInfo.network = json.optString("uploadNetwork");
                        enqueueSend(fileInfo);
                        this.preferences.edit().remove("SHAREPREFERENCES_FILE_KEY").apply();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 6762);
        }
    }

    /**
     * Stores a valid fileInfo as JSON under one fixed key, so each save replaces the previous
     * pending send; md5 is left out.
     */
    private void saveSendState(LogFileInfo fileInfo) {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{fileInfo}, this, quickRedirect, false, 6761)) {
            if (this.preferences != null && fileInfo != null && fileInfo.isValid()) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("date", fileInfo.date);
                    json.put("unionId", fileInfo.unionId);
                    json.put("sendDate", fileInfo.sendDate);
                    json.put("encryptKey", fileInfo.encryptKey);
                    json.put("uploadNetwork", fileInfo.network);
                    this.preferences.edit().putString("SHAREPREFERENCES_FILE_KEY", json.toString()).apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{fileInfo}, this, quickRedirect, false, 6761);
        }
    }

    /**
     * True only when READ_EXTERNAL_STORAGE is granted, external storage is mounted and free space
     * is above the limit. Free space is available blocks times block size. Any failure returns
     * false, which makes writeToFile drop the line.
     */
    private boolean hasEnoughStorage() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 6763)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 6763)).booleanValue();
        }
        Context context = AppHelper.getContext();
        if (context != null) {
            try {
                if (ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") == 0 && "mounted".equals(Environment.getExternalStorageState())) {
                    File externalPath = Environment.getExternalStorageDirectory();
                    if (externalPath != null) {
                        StatFs stat = new StatFs(externalPath.getPath());
                        long blockSize = (long) stat.getBlockSize();
                        // more than 50 MB must be free
                        if (((long) stat.getAvailableBlocks()) * blockSize > 52428800) {
                            return true;
                        }
                        return false;
                    }
                    return false;
                }
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }
}
