/*
 * Runs one HTTP download into a file and reports on it through the DownloadTask's listener. start
 * calls onStart on the caller's thread and schedules the action from UpdateCallAction.create on an
 * RxJava io worker. download streams the response to the target path, posts progress per chunk,
 * and finally posts success or error to AppDelegate's main handler; the public static notify
 * methods are the points that call the listener for those events. cancel shares the cancelled flag
 * and the listener field with the running download: it reports onCancel, stops the read loop and
 * clears the listener, so later posts deliver nothing.
 */
package com.meituan.retail.client.android.update.download;

import android.text.TextUtils;

import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.client.android.update.download.DownloadManager.DownloadRequest;
import com.meituan.retail.client.android.update.download.DownloadManager.DownloadTask;
import com.meituan.retail.common.android.utils.FileUtils;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.common.android.utils.Md5Utils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Subscription;

/**
 * 下载任务执行器
 */
public class DownloadTaskRunner {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by cancel and read by the loop in download before each read; it is atomic so a set on
     * the thread calling cancel is seen by the io worker.
     */
    private AtomicBoolean cancelled;
    /**
     * Null until start has scheduled the work; cancel unsubscribes it when it is set.
     */
    private Subscription subscription;
    private DownloadTask task;

    public DownloadTaskRunner(DownloadRequest request) {
        Object[] objArr = {request};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "846dfbb6e99f007910605a3347bf035d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "846dfbb6e99f007910605a3347bf035d");
            return;
        }
        this.cancelled = new AtomicBoolean(false);
        this.task = new DownloadTask();
        this.task.url = request.url;
        this.task.path = request.path;
        this.task.listener = request.listener;
    }

    public void cancel() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3286ea6f6152e8736f80aec506b398ee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3286ea6f6152e8736f80aec506b398ee");
            return;
        }
        // onCancel fires first, while the listener is still attached, because clearing it two
        // lines below would silence this callback.
        notifyCancel();
        this.cancelled.set(true);
        // With the listener null, every post and notify method skips its callback, so a cancelled
        // run ends quietly even though download still reaches postError.
        this.task.listener = null;
        if (this.subscription != null) {
            // If the scheduled action is already running, the loop stops through the cancelled
            // flag set above.
            this.subscription.unsubscribe();
        }
    }

    public void start() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "859c42de9a1747062d4eeff938071b6a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "859c42de9a1747062d4eeff938071b6a");
            return;
        }
        notifyStart();
        this.subscription = rx.schedulers.Schedulers.io().createWorker().schedule(UpdateCallAction.create(this));
    }

    public static void download(DownloadTaskRunner runner) {
        Object[] objArr = {runner};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "d8d9a7c21a2a68e6711f406dc0c38817", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "d8d9a7c21a2a68e6711f406dc0c38817");
            return;
        }
        FileOutputStream fos = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        // An empty or null path falls back to FileUtils.getDownloadPath(url), and the result is
        // stored on the task so the listener sees the real path.
        if (TextUtils.isEmpty(runner.task.path)) {
            runner.task.path = FileUtils.getDownloadPath(runner.task.url);
        }
        // If anything fails before the body is read, total stays -1 and downloaded stays 0, so the
        // check after finally posts an error.
        int total = -1;
        int downloaded = 0;
        try {
            conn = runner.openConnection(new URL(runner.task.url));
            conn.connect();
            // Any status other than 200 posts one error and returns; finally still disconnects,
            // and the byte-count check is skipped, so a second error is never posted.
            if (conn.getResponseCode() != 200) {
                runner.postError();
                return;
            }
            File saveFile = new File(runner.task.path);
            File saveDir = saveFile.getParentFile();
            // If the directory cannot be created, opening the FileOutputStream below throws and
            // the catch handles it.
            if (!saveDir.exists()) {
                saveDir.mkdirs();
            }
            if (saveFile.exists()) {
                saveFile.delete();
            }
            is = conn.getInputStream();
            fos = new FileOutputStream(runner.task.path);
            // getContentLength returns -1 when the length is unknown or too large for an int, and
            // then the success check cannot match.
            total = conn.getContentLength();
            byte[] buffer = new byte[runner.computeBufferSize(total)];
            downloaded = 0;
            // The flag is checked once per chunk, so a cancel takes effect only after the current
            // read returns.
            while (!runner.cancelled.get()) {
                int len = is.read(buffer);
                // read returns -1 at end of stream, which ends the loop; the buffer is never
                // empty, so 0 is not expected.
                if (len <= 0) {
                    break;
                }
                fos.write(buffer, 0, len);
                downloaded += len;
                // One post per chunk: a 5,000,000-byte body gets a 50,000-byte buffer, so at least
                // 100 progress posts.
                runner.postProgress((long) downloaded, (long) total);
            }
            fos.flush();
        } catch (Exception exception) {
            // Exceptions such as a bad URL, a timeout or an IO error are only logged; the byte
            // count below decides the outcome.
            Logger2.error("throwable", "start exception", exception);
        } finally {
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception e) {
                }
            }
            runner.closeQuietly(is);
            // The file is closed before success is reported, so the md5 computed in postSuccess
            // covers the complete file.
            runner.closeQuietly(fos);
        }
        // 下载字节数与 Content-Length 一致才算成功
        if (downloaded == total) {
            runner.postSuccess();
        } else {
            // Example: a Content-Length of 5,000,000 with 5,000,000 bytes read succeeds; a stream
            // cut off at 3,000,000, a cancel, a failure before reading (0 against -1) or a missing
            // length ends here; an empty body with a length of 0 counts as success.
            runner.postError();
        }
    }

    private void closeQuietly(Closeable closeable) {
        Object[] objArr = {closeable};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "06d806789ea1ecf23e640d43ab6d0520", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "06d806789ea1ecf23e640d43ab6d0520");
            return;
        }
        // Null is skipped, so a stream that was never opened can be passed; a failed close is
        // logged and not rethrown.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                Logger2.error("throwable", "close exception", e);
            }
        }
    }

    private void notifyStart() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "cbd1bd67e7f27b7e6ef66c609da58a50", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "cbd1bd67e7f27b7e6ef66c609da58a50");
        } else if (this.task != null && this.task.listener != null) {
            // Both task and listener are checked, so after cancel has cleared the listener this
            // does nothing.
            this.task.listener.onStart(this.task);
        }
    }

    private void notifyCancel() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b13c30d5386aab99f2d3283bc0cb2057", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b13c30d5386aab99f2d3283bc0cb2057");
        } else if (this.task != null && this.task.listener != null) {
            this.task.listener.onCancel(this.task);
        }
    }

    private void postProgress(long downloaded, long total) {
        Object[] objArr = {Long.valueOf(downloaded), Long.valueOf(total)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bb2ea48b2ef0c83aea9a2bf713c7d031", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "bb2ea48b2ef0c83aea9a2bf713c7d031");
        } else if (this.task != null && this.task.listener != null) {
            // Progress is posted to the main handler as a DownloadRangeTask carrying this runner
            // and both counts, so the worker thread never calls onProgress directly.
            AppDelegate.getMainHandler().post(DownloadRangeTask.create(this, downloaded, total));
        }
    }

    /**
     * Takes the runner as an argument and calls the listener on whichever thread calls it.
     */
    public static void notifyProgress(DownloadTaskRunner runner, long downloaded, long total) {
        Object[] objArr = {runner, Long.valueOf(downloaded), Long.valueOf(total)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "aab2b61de0d55fdc91fb7cf2005e4ba0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "aab2b61de0d55fdc91fb7cf2005e4ba0");
        } else if (runner.task.listener != null) {
            // The listener is read when this runs rather than when the post was made, so a
            // listener cleared by cancel in between is skipped.
            runner.task.listener.onProgress(runner.task, downloaded, total);
        }
    }

    private void postError() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e97e2c9d54ea7c2a912dafcab63f08d7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e97e2c9d54ea7c2a912dafcab63f08d7");
        } else if (this.task != null && this.task.listener != null) {
            // The error is posted as a DownloadFinishTask built from this runner; nothing is
            // posted once cancel has cleared the listener.
            AppDelegate.getMainHandler().post(DownloadFinishTask.create(this));
        }
    }

    public static void notifySuccess(DownloadTaskRunner runner) {
        Object[] objArr = {runner};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "fcd909dcb8735252e616738365b98f9c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "fcd909dcb8735252e616738365b98f9c");
        } else if (runner.task.listener != null) {
            runner.task.listener.onSuccess(runner.task);
        }
    }

    private void postSuccess() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6229295d8d8affc59800bbb15d2f4795", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6229295d8d8affc59800bbb15d2f4795");
        } else if (this.task != null) {
            // The hash is computed on the worker thread before anything is posted, even when no
            // listener is set, so task.md5 is ready before any success callback reads it.
            this.task.md5 = Md5Utils.fileMd5(this.task.path);
            if (this.task.listener != null) {
                AppDelegate.getMainHandler().post(DownloadStartTask.create(this));
            }
        }
    }

    public static void notifyError(DownloadTaskRunner runner) {
        Object[] objArr = {runner};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "db9e718f73727c0fbdb648642eec32d8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "db9e718f73727c0fbdb648642eec32d8");
        } else if (runner.task.listener != null) {
            // As in notifyProgress, a listener cleared after the post receives nothing.
            runner.task.listener.onError(runner.task);
        }
    }

    private int computeBufferSize(int totalSize) {
        Object[] objArr = {Integer.valueOf(totalSize)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4c49e5a1d8bf1f9756b499b27df60898", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4c49e5a1d8bf1f9756b499b27df60898");
        }
        // Aims for about 100 reads per body, clamped to between 4096 and 65536 bytes: 1,000,000
        // gives 10000, 10,000,000 gives 65536, and an unknown length of -1 gives 0, so 4096.
        return Math.min(65536, Math.max(4096, totalSize / 100));
    }

    private HttpURLConnection openConnection(URL url) throws IOException {
        Object[] objArr = {url};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1993590cd59ddf6c5f5c50870457adb6", 4611686018427387904L)) {
            return (HttpURLConnection) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1993590cd59ddf6c5f5c50870457adb6");
        }
        // If the object b.a returns is not an HttpURLConnection, the cast throws, and download's
        // catch logs it as a failed run.
        HttpURLConnection conn = (HttpURLConnection) com.meituan.metrics.traffic.hurl.b.a(url.openConnection());
        // 10-second connect and read timeouts; a stalled read throws into download's catch, and
        // the byte count then reports an error.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.setUseCaches(false);
        // Identity encoding keeps the bytes read equal to Content-Length; a compressed response
        // would let the count in download differ from total and report an error.
        conn.setRequestProperty("Accept-Encoding", "identity");
        return conn;
    }
}
