/*
 * Gson-mapped description of one service entry: id, name, target URL, an int cornerAttr and three
 * picture URLs in low, mid and high variants, each read from the key of the same name.
 */
package com.meituan.retail.c.android.model.mine;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class MyServiceInfo implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("serviceId")
    public long serviceId;
    @SerializedName("serviceName")
    public String serviceName;
    @SerializedName("serviceUrl")
    public String serviceUrl;
    @SerializedName("cornerAttr")
    public int cornerAttr;
    @SerializedName("picUrlLow")
    public String picUrlLow;
    @SerializedName("picUrlMid")
    public String picUrlMid;
    @SerializedName("picUrlHigh")
    public String picUrlHigh;
}
