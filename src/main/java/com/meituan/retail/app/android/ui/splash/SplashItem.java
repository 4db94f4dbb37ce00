/*
 * Gson model for one splash entry; stime and etime fill startTime and endTime, which
 * getActiveSplashItem compares with System.currentTimeMillis as an inclusive window.
 */
package com.meituan.retail.app.android.ui.splash;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SplashItem implements Serializable {
    @SerializedName("id")
    public long id;
    public String url;
    public String jumpProtocol;
    public String jumpApp;
    @SerializedName("stime")
    public long startTime;
    @SerializedName("etime")
    public long endTime;
}
