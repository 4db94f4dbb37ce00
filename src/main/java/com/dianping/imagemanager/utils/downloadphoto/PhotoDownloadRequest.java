// The image manager's download request.
package com.dianping.imagemanager.utils.downloadphoto;

public class PhotoDownloadRequest {
    public final String url;

    public PhotoDownloadRequest(String url) {
        this.url = url;
    }
}
