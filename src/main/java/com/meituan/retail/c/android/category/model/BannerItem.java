/*
 * Banner entry read through Gson, with an id, a picture URL, two target URLs and a needClip flag.
 * The no-arg constructor sets all three strings to "" and runs no PatchProxy check.
 */
package com.meituan.retail.c.android.category.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class BannerItem implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("appletTargetUrl")
    public String appletTargetUrl;
    @SerializedName("id")
    public long id;
    @SerializedName("needClip")
    public boolean needClip;
    @SerializedName("pic")
    public String picUrl;
    @SerializedName("targetUrl")
    public String targetUrl;

    public BannerItem() {
        this.picUrl = "";
        this.targetUrl = "";
        this.appletTargetUrl = "";
    }

    /**
     * Sets only id, picUrl and targetUrl, so appletTargetUrl stays null and needClip stays false.
     */
    public BannerItem(long id, String picUrl, String targetUrl) {
        this.id = id;
        this.picUrl = picUrl;
        this.targetUrl = targetUrl;
    }
}
