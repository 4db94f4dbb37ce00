// Stand-in for the Picasso JS downloader a host plugs in (com.dianping.picasso.network).
package com.dianping.picasso.network;

public interface DownloadInterface {
    void download(JSRequest request, DownloadCallback callback);

    void cancel(JSRequest request);
}
