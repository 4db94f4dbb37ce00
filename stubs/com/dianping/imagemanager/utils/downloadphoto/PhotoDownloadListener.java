// Stand-in for the maker's image-manager download listener.
package com.dianping.imagemanager.utils.downloadphoto;

public interface PhotoDownloadListener {
    void onDownloadStarted(PhotoDownloadRequest request);

    void onDownloadProgress(PhotoDownloadRequest request, int done, int total);

    void onDownloadCanceled(PhotoDownloadRequest request);

    void onDownloadFailed(PhotoDownloadRequest request, PhotoDownloadResult result);

    void onDownloadFinished(PhotoDownloadRequest request, PhotoDownloadResult result);
}
