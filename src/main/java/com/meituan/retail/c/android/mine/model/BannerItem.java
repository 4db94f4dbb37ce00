/*
 * Gson-mapped, serializable banner entry: the JSON keys id, pic, targetUrl, appletTargetUrl and
 * needClip fill the public fields, with the key pic landing in picUrl.
 */
package com.meituan.retail.c.android.mine.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class BannerItem implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("id")
    public long id;
    @SerializedName("pic")
    public String picUrl;
    @SerializedName("targetUrl")
    public String targetUrl;
    @SerializedName("appletTargetUrl")
    public String appletTargetUrl;
    @SerializedName("needClip")
    public boolean needClip;

    public BannerItem() {

    }

    /**
     * Fills only id, picUrl and targetUrl; appletTargetUrl stays null and needClip stays false.
     */
    public BannerItem(long id, String picUrl, String targetUrl) {
        this.id = id;
        this.picUrl = picUrl;
        this.targetUrl = targetUrl;
    }

}
