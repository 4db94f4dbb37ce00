/*
 * Reply to a file upload: a success flag plus Data with the stored file key, original name and
 * link, image height and width, and file size. Every field carries Expose, so a Gson set to
 * require it still maps them. Boxed types leave absent values null instead of 0 or false.
 */
package com.meituan.retail.android.model.report;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class UploadResponse implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Expose
    @SerializedName("success")
    public Boolean success;

    @Expose
    @SerializedName("data")
    public Data data;

    public class Data implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Expose
        @SerializedName("fileKey")
        public String fileKey;
        @Expose
        @SerializedName("originalFileName")
        public String originalFileName;
        @Expose
        @SerializedName("originalLink")
        public String originalLink;
        @Expose
        @SerializedName("height")
        public Integer height;
        @Expose
        @SerializedName("width")
        public Integer width;
        @Expose
        @SerializedName("originalFileSize")
        public Integer originalFileSize;

    }
}
