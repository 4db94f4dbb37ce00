/*
 * Adapts a DownloadTaskRunner to an RxJava Action0 whose call starts DownloadTaskRunner.download
 * on that runner, so the download can be scheduled as a no-argument action, for example on a
 * scheduler's worker. Creation and call each go through a PatchProxy check first, and a successful
 * check replaces the body.
 */
package com.meituan.retail.client.android.update.download;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 回调执行类，借助lambda特性来包装真正的回调逻辑.
 *
 *
 */
public final class UpdateCallAction implements rx.functions.Action0 {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is the runner this action starts; it is fixed at construction and shared with anything
     * else that holds the same runner.
     */
    private final DownloadTaskRunner downloader;

    /**
     * 构造回调执行类，借助downloader来完成下载工作.
     *
     * @param downloader 下载者
     */
    public UpdateCallAction(DownloadTaskRunner downloader) {
        this.downloader = downloader;
    }

    /**
     * 创建一个回调的 lambda 表达式.
     *
     * @param downloader 下载者
     * @return 无参数的回调
     */
    public static rx.functions.Action0 create(DownloadTaskRunner downloader) {
        Object[] objArr = {downloader};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "af319d154db76779cc942460378f3fdf", 4611686018427387904L)) {
            return (rx.functions.Action0) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "af319d154db76779cc942460378f3fdf");
        }
        return new UpdateCallAction(downloader);
    }

    @Override // rx.functions.Action0
    public void call() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f1c90c15d2ca6c54ebf044c9b8ce428f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f1c90c15d2ca6c54ebf044c9b8ce428f");
        } else {
            // Runs on whichever thread invokes call, so the caller decides where the download work
            // happens.
            DownloadTaskRunner.download(this.downloader);
        }
    }
}
