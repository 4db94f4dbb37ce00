/*
 * Wraps a DownloadTaskRunner in a Runnable whose run hands that runner to
 * DownloadTaskRunner.notifyError, so the error callback can be posted to any thread or executor
 * that accepts Runnables. Instances come from the static create factory or the constructor. Both
 * create and run first pass through a PatchProxy check that may take the call and replace their
 * body.
 */
package com.meituan.retail.client.android.update.download;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 回调下载失败的 Runnable，借助lambda特性来包装真正的回调逻辑.
 *
 *
 */
public final class DownloadFinishTask implements Runnable {

    /**
     * Passed to PatchProxy.isSupport in every method; when that check succeeds, the call goes to
     * PatchProxy.accessDispatch instead of the code below it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DownloadTaskRunner downloader;

    /**
     * 构造回调下载失败的Runnable，借助downloader来完成属性和操作获取.
     *
     * @param downloader 下载者
     */
    public DownloadFinishTask(DownloadTaskRunner downloader) {
        this.downloader = downloader;
    }

    /**
     * 创建一个 DownloadFinishTask.
     *
     * @param downloader 下载器
     * @return 返回下载失败 lambda 表达式
     */
    public static Runnable create(DownloadTaskRunner downloader) {
        Object[] objArr = {downloader};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "8fcb7c216602f9fdb627804b5433b025", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "8fcb7c216602f9fdb627804b5433b025");
        }
        return new DownloadFinishTask(downloader);
    }

    @Override // java.lang.Runnable
    public void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "936d2bb158d4cebb731b3c0a281209eb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "936d2bb158d4cebb731b3c0a281209eb");
        } else {
            // Runs only when the patch check declines; the runner captured at construction is the
            // only input.
            DownloadTaskRunner.notifyError(this.downloader);
        }
    }
}
