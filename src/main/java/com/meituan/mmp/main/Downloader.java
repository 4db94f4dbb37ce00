package com.meituan.mmp.main;

import android.support.annotation.Keep;

/**
 * 一个下载器，可以提供下载功能。
 */
@Keep
public interface Downloader {

    /**
     * Receives the outcome of one download call; onProgress reports loaded out of total bytes.
     */
    @Keep
    interface Callback {
        void onSuccess(String destPath);

        void onFail(String msg);

        void onTimeout();

        void onProgress(long loaded, long total);
    }

    /**
     * 下载文件
     *
     * @param src      网络地址
     * @param destPath 下载到本地
     * @param callback 回调
     */
    void download(String src, String destPath, Callback callback);

    /**
     * 终止当前下载
     */
    void cancel();
}
