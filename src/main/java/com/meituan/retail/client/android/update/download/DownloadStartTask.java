/*
 * Holds a DownloadTaskRunner in a Runnable whose run calls DownloadTaskRunner.notifySuccess with
 * it, letting the success callback be handed to a thread or handler as a plain task. The static
 * create factory and run both check PatchProxy first and skip their own body when it takes the
 * call.
 */
package com.meituan.retail.client.android.update.download;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 回调下载成功通知的 Runnable，借助lambda特性来包装真正的回调逻辑.
 *
 *
 */
public final class DownloadStartTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final DownloadTaskRunner downloader;

    /**
     * 构造回调下载成功通知的Runnable，借助downloader来完成属性和操作获取.
     *
     * @param downloader 下载者
     */
    public DownloadStartTask(DownloadTaskRunner downloader) {
        this.downloader = downloader;
    }

    /**
     * 创建一个 DownloadStartTask.
     *
     * @param downloader 下载器
     * @return 返回下载成功通知 lambda 表达式
     */
    public static Runnable create(DownloadTaskRunner downloader) {
        Object[] objArr = {downloader};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When the patch check succeeds, the patched result is cast to Runnable and returned in
        // place of a new instance.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "3097991ae177a53a45474e6ad9a567dd", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "3097991ae177a53a45474e6ad9a567dd");
        }
        return new DownloadStartTask(downloader);
    }

    @Override // java.lang.Runnable
    public void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "29acd96a80bc084c95367f592e638d82", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "29acd96a80bc084c95367f592e638d82");
        } else {
            // The runner passed in at construction is the only argument, so notifySuccess acts on
            // that download and no other.
            DownloadTaskRunner.notifySuccess(this.downloader);
        }
    }
}
