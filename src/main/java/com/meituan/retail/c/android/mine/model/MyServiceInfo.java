/*
 * One service entry as Gson reads it: a name, a numeric id, image URLs at three resolutions, a
 * target URL and an int corner attribute, each bound to the JSON key of the same name.
 */
package com.meituan.retail.c.android.mine.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class MyServiceInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("serviceName")
    public String serviceName;
    @SerializedName("serviceId")
    public long serviceId;
    //低清晰度
    @SerializedName("picUrlLow")
    public String picUrlLow;
    //中清晰度
    @SerializedName("picUrlMid")
    public String picUrlMid;
    //高清晰度
    @SerializedName("picUrlHigh")
    public String picUrlHigh;
    //跳转地址
    @SerializedName("serviceUrl")
    public String serviceUrl;
    //角标类型
    @SerializedName("cornerAttr")
    public int cornerAttr;
}
