/*
 * Holds one banner entry as Gson reads it, mapping wire keys such as "pic" onto picUrl, and is
 * Serializable so it can be passed whole.
 */
package com.meituan.retail.c.android.model.banner;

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
     * Leaves appletTargetUrl null and needClip false.
     */
    public BannerItem(long id, String picUrl, String targetUrl) {
        this.id = id;
        this.picUrl = picUrl;
        this.targetUrl = targetUrl;
    }
}
