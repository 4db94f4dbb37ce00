/*
 * One splash entry: a url plus start and end times, which Gson reads from the short JSON keys
 * stime and etime.
 */
package com.meituan.retail.c.android.model.splash;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class SplashItem implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String url;

    @SerializedName("stime")
    public long startTime;

    @SerializedName("etime")
    public long endTime;
}
