// Stand-in for the maker's image-manager download result: the image's pixel size, or the failure.
package com.dianping.imagemanager.utils.downloadphoto;

public class PhotoDownloadResult {
    public int width;
    public int height;
    public byte[] bytes;
    public String error;
}
