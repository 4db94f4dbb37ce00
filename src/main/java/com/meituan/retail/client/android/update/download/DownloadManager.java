/*
 * Keeps one shared registry of running downloads, keyed by url. getInstance returns the instance
 * that DownloadManagerHolder builds when that class is initialized. start wraps a DownloadRequest
 * in a DownloadTaskRunner, records it and starts it; cancel finds the runner by the same url and
 * stops it. Results reach the caller through the request's DownloadListener, which receives a
 * DownloadTask that the runner fills.
 */
package com.meituan.retail.client.android.update.download;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

/**
 * 下载任务管理器
 */
public final class DownloadManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps each request url to the runner started last for it; entries are removed only by cancel.
     */
    private HashMap<String, DownloadTaskRunner> tasks;

    /**
     * Class-initialization holder: instance is built once, when the holder class is first
     * initialized, and every getInstance call returns that same object.
     */
    public static final class DownloadManagerHolder {
        private static DownloadManager instance;

        static {
            instance = new DownloadManager();
        }

        public static DownloadManager getInstance() {
            return instance;
        }
    }

    /**
     * What the runner reports to listeners: url, path and listener come from the request, path may
     * be replaced by a default, and md5 is set from the saved file only after a successful
     * download.
     */
    public static class DownloadTask {
        public String url;
        public String md5;
        public String path;
        public DownloadListener listener;
    }

    public static class DownloadRequest {
        public String url;
        public String path;
        public DownloadListener listener;
    }

    /**
     * onStart and onCancel are called on the thread that calls start or cancel; progress, success
     * and error are requested by tasks posted to the handler from AppDelegate.getMainHandler().
     */
    public interface DownloadListener {
        void onStart(DownloadTask downloadTask);

        void onProgress(DownloadTask downloadTask, long downloaded, long total);

        void onSuccess(DownloadTask downloadTask);

        void onError(DownloadTask downloadTask);

        void onCancel(DownloadTask downloadTask);
    }

    /**
     * Every callback here does nothing, so a subclass overrides only the ones it needs.
     */
    public static class EmptyDownloadListener implements DownloadListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onProgress(DownloadTask downloadTask, long downloaded, long total) {
        }

        @Override
        public void onSuccess(DownloadTask downloadTask) {
        }

        @Override
        public void onError(DownloadTask downloadTask) {
        }

        @Override
        public void onCancel(DownloadTask downloadTask) {
        }

        @Override
        public void onStart(DownloadTask task) {
            Object[] objArr = {task};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9f98384e24c535bb5bcdaa5a56500ac3", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9f98384e24c535bb5bcdaa5a56500ac3");
            }
        }
    }

    public static DownloadManager getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // As in the other guarded methods, when PatchProxy.isSupport finds a patch, accessDispatch
        // runs it and the original body is skipped.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "104692aad3573e6c0d3ea896cb7cd42c", 4611686018427387904L)) {
            return (DownloadManager) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "104692aad3573e6c0d3ea896cb7cd42c");
        }
        return DownloadManagerHolder.getInstance();
    }

    public DownloadManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b4f60ff4fefe561994a3622fe2a146a6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b4f60ff4fefe561994a3622fe2a146a6");
            return;
        }
        this.tasks = new HashMap<>();
    }

    public void start(DownloadRequest request) {
        Object[] objArr = {request};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "10be4fd07c06f2b61f053b1d001ecb6a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "10be4fd07c06f2b61f053b1d001ecb6a");
            return;
        }
        DownloadTaskRunner runner = new DownloadTaskRunner(request);
        // A second start for the same url replaces this entry without cancelling the older runner,
        // so a later cancel reaches only the newer one.
        this.tasks.put(request.url, runner);
        // The runner is put in the map before it starts, because runner.start calls onStart
        // synchronously and a cancel issued from onStart must already find it.
        runner.start();
    }

    public void cancel(DownloadRequest request) {
        Object[] objArr = {request};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bfa2b789b13a798f0acab46f19c920f7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "bfa2b789b13a798f0acab46f19c920f7");
            return;
        }
        // An unknown url finds no runner and the call does nothing; only request.url is read.
        DownloadTaskRunner runner = this.tasks.get(request.url);
        if (runner != null) {
            runner.cancel();
            // Removing the entry after cancelling makes a second cancel for the same url a no-op.
            this.tasks.remove(request.url);
        }
    }
}
