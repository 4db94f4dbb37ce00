/*
 * Holds one banner entry as read from JSON: the "pic" key fills picUrl, and the other keys match
 * their field names.
 */
package com.meituan.retail.c.android.trade.model.banner;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class BannerItem implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName(value = "id")
    public long id;
    @SerializedName(value = "pic")
    public String picUrl;
    @SerializedName(value = "targetUrl")
    public String targetUrl;

    @SerializedName("needClip")
    public boolean needClip;

    @SerializedName("appletTargetUrl")
    public String appletTargetUrl;

    /**
     * No-argument constructor, so Gson or deserialization can build the object before setting its
     * fields.
     */
    public BannerItem() {
    }

    /**
     * Fills only id, picUrl and targetUrl; needClip stays false and appletTargetUrl stays null.
     */
    public BannerItem(long id, String picUrl, String targetUrl) {
        this.id = id;
        this.picUrl = picUrl;
        this.targetUrl = targetUrl;
    }
}
