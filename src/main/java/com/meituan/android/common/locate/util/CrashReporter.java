/*
 * Captures throwables as stack-trace text, stores them through a file store on a dedicated
 * background thread, and uploads the stored entries on a timer. init builds the single shared
 * instance and queues the first upload tick 30 seconds later. report turns a throwable into a
 * trace string and posts it to HandlerWorker, so padding, filtering, truncation and writing all
 * happen off the caller's thread. On each tick, uploadCrash reads every stored file and sends one
 * gzipped JSON body per entry through uploadSync, then the handler queues the next tick 30 minutes
 * later. A null mCrashPrefs, left when there is no context or the constructor threw, makes report
 * and scheduleUpload do nothing.
 */
package com.meituan.android.common.locate.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.meituan.android.common.locate.mtbf.impl.ChainNode;
import com.meituan.android.common.locate.mtbf.impl.ClockProxy;
import com.meituan.android.common.locate.mtbf.impl.CommonPaddingNode;
import com.meituan.android.common.locate.mtbf.impl.ContentFilterNode;
import com.meituan.android.common.locate.mtbf.impl.FmtPaddingNode;
import com.meituan.android.common.locate.mtbf.impl.MtLocPaddingNode;
import com.meituan.android.common.locate.mtbf.impl.OkHttpUploadStrategy;
import com.meituan.android.common.locate.mtbf.impl.RestrictTraceLength;
import com.meituan.android.common.locate.mtbf.impl.RetrofitUploadStrategy;
import com.meituan.android.common.locate.mtbf.impl.StoredCIPFile;
import com.meituan.android.common.locate.mtbf.impl.StoredContext;
import com.meituan.android.common.locate.mtbf.impl.SystemInfoPaddingNode;
import com.meituan.android.common.locate.mtbf.impl.UploadContext;
import com.meituan.android.common.locate.provider.ContextProvider;
import com.meituan.android.common.locate.remote.RetrofitNetworkRequester;
import com.meituan.android.common.locate.reporter.ConfigCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

/**
 * Report and upload crash entry.
 */
public class CrashReporter {
    /**
     * Read by the PatchProxy.isSupport guard at the top of every method; when that guard reports
     * support, the call is passed to accessDispatch and the rest of the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Message codes for HandlerWorker; both go to the same looper, so storing and uploading never
     * overlap and run in queue order.
     */
    private static final int EVENT_UPLOAD_CRASH = 0x10;

    private static final int EVENT_STORE_CRASH = 0x08;

    /**
     * Passed into each upload body through SystemInfoPaddingNode.
     */
    private static final int CRASH_VERSION = 1;

    private static final int UPLOAD_DELAY = 30 * 1000;//crash上传启动延迟时间：30s

    private static final int UPLOAD_INTERVAL = 30 * 60 * 1000;//crash上传频率定时器间隔：30min

    /**
     * Used only on the OkHttp path of uploadSync, which is taken when
     * RetrofitNetworkRequester.getInstance returns null.
     */
    public static final String BASEURL = "https://reports.example/locate/v2/sdk/error";

    private static final int MAX_CRASH_STR_LENGTH = 5000;//crash上传最大字节长度5k

    /**
     * Volatile so the double-checked locking in init publishes a fully constructed instance to
     * other threads.
     */
    private static volatile CrashReporter sInstance;

    private static final String TAG = "LocCrashReporter>";

    /**
     * Bundle keys shared by storedCrash, which writes them, and storedHandling, which reads them;
     * renaming one side alone makes the reader get null or false.
     */
    private static final String KEY_FILE_NAME = "filename";

    private static final String KEY_CRASH_FMT = "fmt";

    private static final String KEY_CRASH_TRACE = "trace";

    /**
     * Thread whose looper backs mWorker; started in the constructor and stopped in quit.
     */
    private HandlerThread mDaemonWorker;

    private HandlerWorker mWorker;//写文件的发送处理

    private StoredCIPFile mStoredDevice;//文件持久化的代理类

    /**
     * Also supplies the per-file timestamps used in uploadCrash. It stays null when no context was
     * found, and report and scheduleUpload test it before touching mWorker.
     */
    private SharedPreferences mCrashPrefs;//存取crash相关配置

    /**
     * May be null; uploadSync then creates a default client on first use.
     */
    private OkHttpClient mHttpClient;

    /**
     * Handles both message kinds on mDaemonWorker's thread.
     */
    public class HandlerWorker extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        public HandlerWorker(Looper looper) {
            super(looper);
            if (PatchProxy.isSupport(new Object[]{CrashReporter.this, looper}, this, changeQuickRedirect, false, "a33de589cca440ef670f3fb78a9f80fa", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{CrashReporter.this, looper}, this, changeQuickRedirect, false, "a33de589cca440ef670f3fb78a9f80fa");
                return;
            }
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "92b1dfe71206bbcd812987fcd88ae48d", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "92b1dfe71206bbcd812987fcd88ae48d");
                return;
            }
            if (msg == null) {
                return;
            }
            switch (msg.what) {
                case EVENT_STORE_CRASH: {
                    storedHandling(msg.getData());
                    break;
                }
                // Upload failures are logged and swallowed so the requeue below always runs,
                // keeping one attempt every 30 minutes after the first.
                case EVENT_UPLOAD_CRASH:
                    try {
                        uploadCrash();
                    } catch (Throwable e) {
                        LogUtils.log(e);
                    }

                    sendEmptyMessageDelayed(EVENT_UPLOAD_CRASH, UPLOAD_INTERVAL);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The instance is created at most once, but every call reaches scheduleUpload, so calling init
     * twice queues a second tick that keeps requeuing alongside the first.
     */
    public static void init(OkHttpClient client) {
        if (PatchProxy.isSupport(new Object[]{client}, null, changeQuickRedirect, true, "e6f606eb5c26bcfc8cbce285e8366eba", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{client}, null, changeQuickRedirect, true, "e6f606eb5c26bcfc8cbce285e8366eba");
            return;
        }
        if (sInstance == null) {
            synchronized (CrashReporter.class) {
                if (sInstance == null) {
                    sInstance = new CrashReporter(client);
                }
            }
        }
        scheduleUpload();
    }

    /**
     * HandlerThread.quit discards messages still in the queue, so pending stores and ticks are
     * dropped. The fields are then nulled and this instance is not reused.
     */
    private void quit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "65ae6ea47cebff3a7a78f9dbce58ba4c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "65ae6ea47cebff3a7a78f9dbce58ba4c");
            return;
        }
        if (mDaemonWorker != null) {
            mDaemonWorker.quit();
        }
        mDaemonWorker = null;
        mWorker = null;
        mStoredDevice = null;
        mHttpClient = null;
    }

    /**
     * After release, report and scheduleUpload see a null instance and return early until init
     * creates a new one.
     */
    public static void release() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "da98a05cafe092ac5a41ef8cfb10454c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "da98a05cafe092ac5a41ef8cfb10454c");
            return;
        }
        if (sInstance != null) {
            sInstance.quit();
            sInstance = null;
        }
    }

    /**
     * The store is built from mCrashPrefs, so it receives null when no context was available. Any
     * throwable during setup clears mCrashPrefs, which disables reporting even if the thread had
     * already started.
     */
    public CrashReporter(OkHttpClient client) {
        if (PatchProxy.isSupport(new Object[]{client}, this, changeQuickRedirect, false, "61647b863a6fd85b817b7f035c144741", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{client}, this, changeQuickRedirect, false, "61647b863a6fd85b817b7f035c144741");
            return;
        }
        try {
            Context context = ContextProvider.getContext();
            if (context != null && context.getApplicationContext() != null) {
                mCrashPrefs = ConfigCenter.getConfigSharePreference(context.getApplicationContext());
            }

            mHttpClient = client;
            mDaemonWorker = new HandlerThread(TAG);
            mDaemonWorker.start();
            mWorker = new HandlerWorker(mDaemonWorker.getLooper());
            mStoredDevice = new StoredCIPFile(mCrashPrefs);
        } catch (Throwable e) {
            mCrashPrefs = null;
            LogUtils.d("CrashReporter init failed");
        }
    }

    /**
     * Same as report(throwable, false): no tag and no fmt padding.
     */
    public static void report(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, null, changeQuickRedirect, true, "aabb71d3423a90bddea04e4a1bcff7bb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, null, changeQuickRedirect, true, "aabb71d3423a90bddea04e4a1bcff7bb");
            return;
        }
        if (throwable == null) {
            return;
        }
        report(throwable, null, false);
    }

    /**
     * enableFmt travels through the bundle as the fmt flag and makes storedHandling append
     * FmtPaddingNode.
     */
    public static void report(Throwable throwable, boolean enableFmt) {
        if (PatchProxy.isSupport(new Object[]{throwable, new Byte(enableFmt ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "ab37d52bfb72a4357b9fe40f46fb9ff9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{throwable, new Byte(enableFmt ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "ab37d52bfb72a4357b9fe40f46fb9ff9");
            return;
        }
        if (throwable == null) {
            return;
        }
        report(throwable, null, enableFmt);
    }

    /**
     * Runs on the caller's thread and only captures the trace text; all processing and writing is
     * posted to the worker.
     */
    private static void report(@NonNull Throwable throwable, @Nullable String tag, boolean isFmt) {
        if (PatchProxy.isSupport(new Object[]{throwable, tag, new Byte(isFmt ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "c264db78f94f0979fb1d767b19ea96e0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{throwable, tag, new Byte(isFmt ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "c264db78f94f0979fb1d767b19ea96e0");
            return;
        }
        try {
            if (sInstance == null || sInstance.mCrashPrefs == null) {
                LogUtils.d(TAG + "Failed to report crash");
                return;
            }

            //save this crash
            Throwable t = throwable.getCause();
            // The file name comes from the direct cause's class when there is one. Example: a
            // RuntimeException wrapping an IOException gives "java.io.IOException", the same name
            // a bare IOException would give.
            String fileName = (null != t) ? t.getClass().getName() : throwable.getClass().getName();
            // Log.getStackTraceString also prints the cause chain, so the full trace is kept even
            // though only one class name is used for the file.
            sInstance.storedCrash(Log.getStackTraceString(throwable), isFmt, fileName);
        } catch (Throwable e) {
            LogUtils.log(CrashReporter.class, e);
        }
    }

    private static void scheduleUpload() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e135ef9cc846693c51c02acafd6a3a42", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e135ef9cc846693c51c02acafd6a3a42");
            return;
        }
        try {
            if (sInstance == null || sInstance.mCrashPrefs == null) {
                return;
            }
            // Only the first tick is queued here; after it runs, HandlerWorker queues each
            // following one.
            sInstance.mWorker.sendEmptyMessageDelayed(EVENT_UPLOAD_CRASH, UPLOAD_DELAY);
        } catch (Throwable e) {
            LogUtils.log(CrashReporter.class, e);
        }
    }

    /**
     * Bundles the trace, the fmt flag from report's isFmt, and the file name, then posts
     * EVENT_STORE_CRASH to the worker.
     */
    private void storedCrash(String trace, boolean ishandlered, String filename) {
        if (PatchProxy.isSupport(new Object[]{trace, new Byte(ishandlered ? (byte) 1 : (byte) 0), filename}, this, changeQuickRedirect, false, "3378da2906a7577a9895ba49cda5096e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{trace, new Byte(ishandlered ? (byte) 1 : (byte) 0), filename}, this, changeQuickRedirect, false, "3378da2906a7577a9895ba49cda5096e");
            return;
        }
        try {
            Bundle bundle = new Bundle();
            bundle.putString(KEY_CRASH_TRACE, trace);
            bundle.putBoolean(KEY_CRASH_FMT, ishandlered);
            bundle.putString(KEY_FILE_NAME, filename);

            Message msg = mWorker.obtainMessage(EVENT_STORE_CRASH);
            msg.setData(bundle);
            msg.sendToTarget();
        } catch (Exception e) {
            LogUtils.log(e);
        }
    }

    /**
     * Runs on the worker thread. A null bundle is ignored, and any failure is logged, so a bad
     * entry is lost without stopping the looper.
     */
    private void storedHandling(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "3db25a3d99d922271b76f4b7f1769b05", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "3db25a3d99d922271b76f4b7f1769b05");
            return;
        }
        if (bundle != null) {
            try {
                final String trace = bundle.getString(KEY_CRASH_TRACE);
                final boolean ishandled = bundle.getBoolean(KEY_CRASH_FMT);
                final String filename = bundle.getString(KEY_FILE_NAME);

                // Nodes are appended as prefix padding, optional fmt padding, content filter, then
                // truncation to MAX_CRASH_STR_LENGTH (5000), so truncation is added after the
                // text-changing nodes.
                ChainNode<StringBuilder> chain = new ChainNode<>();
                //底层
                chain.append(new MtLocPaddingNode());//前缀添加
                if (ishandled) {
                    chain.append(new FmtPaddingNode());
                }
                //过滤
                chain.append(new ContentFilterNode());//内容过滤
                //截取
                chain.append(new RestrictTraceLength(MAX_CRASH_STR_LENGTH));//发生大小情况下截取
                // A null trace makes this constructor throw NullPointerException, which the catch
                // below logs, and nothing is stored.
                StringBuilder content = new StringBuilder(trace);
                chain.execute(content);
                //持久化
                StoredContext context = new StoredContext(filename, content);
                context.insertStrategy(sInstance.mStoredDevice);
                context.doStrategy();
            } catch (Throwable e) {
                LogUtils.log(CrashReporter.class, e);
            }
        }
    }

    /**
     * Runs on the worker thread for each upload tick. It returns early when the store reports it
     * is unavailable.
     */
    private void uploadCrash() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e3dbe3794735ad9743909ae9d3d888ff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e3dbe3794735ad9743909ae9d3d888ff");
            return;
        }
        if (!mStoredDevice.isAvailable()) {
            return;
        }

        File dir = mStoredDevice.getRootDir();
        File[] files = dir.listFiles();

        for (int cnt = 0; cnt < files.length; cnt++) {
            File file = files[cnt];

            // A file that reads back as null is deleted and skipped so it is not retried on later
            // ticks.
            Hashtable<String, Integer> hash = mStoredDevice.read(file);
            if (null == hash || file == null) {
                LogUtils.d(TAG + ((file == null) ? "file" : file.getName()) + " is invalid");
                if (file != null) {
                    file.delete();
                }
                continue;
            }

            // The timestamp is stored in prefs under the file's name. With no entry, the current
            // time is used, so tick is the time of this upload.
            long tick = mCrashPrefs.getLong(file.getName(), ClockProxy.currentTimeMillis());
            int succcnt = 0;
            // Each key with its count becomes its own request. For example, a file holding two
            // keys makes two uploadSync calls that share the same tick.
            Enumeration<String> e = hash.keys();
            while (e.hasMoreElements()) {
                String key = e.nextElement();
                int crashCnt = hash.get(key);

                JSONObject body = new JSONObject();
                ChainNode<JSONObject> chain = new ChainNode<>();
                chain.append(new CommonPaddingNode());
                chain.append(new SystemInfoPaddingNode(CRASH_VERSION, key, crashCnt, tick));
                chain.execute(body);
                String json = body.toString();

                boolean isUpload = uploadSync(json);
                if (isUpload) {
                    succcnt++;
                    LogUtils.d(TAG + tick + ",completed its upload of (" + json + ") from " + file.getName());
                }
            }

            // The whole file is deleted once any entry succeeds. With two entries and one success,
            // the failed entry is not retried; with zero successes the file is kept for the next
            // tick.
            if (succcnt > 0 && file != null) {
                LogUtils.d(TAG + file.getName() + " is deleted");
                file.delete();
            }
        }
    }

    /**
     * Returns true only when the chosen strategy's doStrategy returns true. Encoding and strategy
     * exceptions return false, which counts as a failed entry in uploadCrash.
     */
    private boolean uploadSync(String content) {
        if (PatchProxy.isSupport(new Object[]{content}, this, changeQuickRedirect, false, "c5de67f5c192084565e39769e1470fdb", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{content}, this, changeQuickRedirect, false, "c5de67f5c192084565e39769e1470fdb");
        }
        // The default client is created even when the Retrofit path is chosen below. A failure
        // here is only logged and leaves mHttpClient null.
        if (mHttpClient == null) {
            try {
                mHttpClient = new OkHttpClient();
            } catch (Throwable e) {
                LogUtils.log(CrashReporter.class, e);
            }
        }

        byte[] data;
        try {
            // The JSON is encoded as UTF-8 bytes and then gzipped through ReporterUtils.gz before
            // upload.
            data = ReporterUtils.gz(content.getBytes("UTF8"));
        } catch (Throwable e) {
            LogUtils.d("CrashReporter json or gzip generate exception");
            return false;
        }

        // mCrashPrefs is passed along with the payload to the upload context.
        UploadContext<byte[]> context = new UploadContext<>(data, mCrashPrefs);
        RetrofitNetworkRequester retrofitNetworkRequester = RetrofitNetworkRequester.getInstance();
        try {
            // The Retrofit requester is tried first. OkHttp posting to BASEURL is used only when
            // there is no requester, and the method returns false when there is no client either.
            if (retrofitNetworkRequester != null) {
                context.insertStrategy(new RetrofitUploadStrategy(retrofitNetworkRequester));
            } else {
                if (mHttpClient == null) {
                    return false;
                }
                context.insertStrategy(new OkHttpUploadStrategy(mHttpClient, BASEURL));
            }
            return context.doStrategy();
        } catch (Throwable e) {
            LogUtils.log(e);
            return false;
        }
    }
}
