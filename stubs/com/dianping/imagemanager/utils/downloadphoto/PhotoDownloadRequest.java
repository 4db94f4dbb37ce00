// Stand-in for the maker's image-manager download request (com.dianping.imagemanager.utils.downloadphoto).
package com.dianping.imagemanager.utils.downloadphoto;

public class PhotoDownloadRequest {
    public final String url;

    public PhotoDownloadRequest(String url) {
        this.url = url;
    }
}
