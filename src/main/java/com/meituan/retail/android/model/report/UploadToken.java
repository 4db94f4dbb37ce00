/*
 * Upload credential from the server: a token, its expiry time and a URL. expireTime is a primitive
 * long, so an absent value reads as 0.
 */
package com.meituan.retail.android.model.report;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class UploadToken {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Expose
    @SerializedName("token")
    public String token;
    @Expose
    @SerializedName("expireTime")
    public long expireTime;
    @Expose
    @SerializedName("url")
    public String url;
}
