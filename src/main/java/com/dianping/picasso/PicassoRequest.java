package com.dianping.picasso;

/** A request for Picasso scripts: where to fetch them and the script files wanted. */
public class PicassoRequest {
    public String url;
    public String[] fileName;

    public PicassoRequest(String url, String[] fileName) {
        this.url = url;
        this.fileName = fileName;
    }
}
