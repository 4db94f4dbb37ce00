// Stand-in for the Picasso JS download callback (com.dianping.picasso.network).
package com.dianping.picasso.network;

public interface DownloadCallback {
    void onFinished(JSRequest request, JSResponse response);

    void onFailed(JSRequest request, JSResponse response);

    void onCanceled(JSRequest request);
}
