/*
 * Carries three homepage image URLs, for the title bar, the kingkong area and the banner, read by
 * Gson from keys of the same names.
 */
package com.meituan.retail.android.model.home;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class HomeImageConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("titleBarPic")
    public String titleBarPic;

    @SerializedName("kingkongPic")
    public String kingkongPic;

    @SerializedName("bannerPic")
    public String bannerPic;

}
