/*
 * Captures a DownloadTaskRunner plus a start and end offset in a Runnable, and on run passes all
 * three to DownloadTaskRunner.notifyProgress, so a progress report for one range can be queued and
 * delivered later on another thread. The offsets are fixed when the task is created, so each
 * report carries the values of that moment rather than the runner's live state. Construction goes
 * through create or the constructor, and create and run each sit behind a PatchProxy check.
 */
package com.meituan.retail.client.android.update.download;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 回调线程的 Runnable，借助lambda特性来包装真正的回调逻辑.
 *
 *
 */
public final class DownloadRangeTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final DownloadTaskRunner downloader;
    /**
     * Both offsets are final, so a queued task still reports the range it was created with even
     * after the download moves on.
     */
    private final long endOffset;
    private final long startOffset;

    /**
     * 构造回调范围内的Runnable，借助downloader来完成属性和操作获取.
     *
     * @param downloader  下载者
     * @param startOffset 开始下载偏移
     * @param endOffset   结束下载偏移
     */
    public DownloadRangeTask(DownloadTaskRunner downloader, long startOffset, long endOffset) {
        this.downloader = downloader;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }

    /**
     * 创建一个范围内回调的 lambda 表达式.
     *
     * @param downloader  下载器
     * @param startOffset 开始下载偏移
     * @param endOffset   结束下载偏移
     * @return 返回范围通知的 lambda 表达式
     */
    public static Runnable create(DownloadTaskRunner downloader, long startOffset, long endOffset) {
        // The longs are boxed because the patch dispatch takes its arguments as an Object array.
        Object[] objArr = {downloader, new Long(startOffset), new Long(endOffset)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "c82191a3867c5552c665ad6448ea1f9e", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "c82191a3867c5552c665ad6448ea1f9e");
        }
        return new DownloadRangeTask(downloader, startOffset, endOffset);
    }

    @Override // java.lang.Runnable
    public void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bf8b144f6524391c2dc4865152f1eddb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "bf8b144f6524391c2dc4865152f1eddb");
        } else {
            DownloadTaskRunner.notifyProgress(this.downloader, this.startOffset, this.endOffset);
        }
    }
}
