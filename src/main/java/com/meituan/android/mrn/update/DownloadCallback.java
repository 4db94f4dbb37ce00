/*
 * Receives one download's outcome: an MRNUrlModel, or a throwable with a code.
 */
package com.meituan.android.mrn.update;

/**
 * 负责Bundle下载的回调
 */
@Deprecated
public interface DownloadCallback {

    void onSuccess(MRNUrlModel info);

    void onFailure(Throwable exception, int code);
}
