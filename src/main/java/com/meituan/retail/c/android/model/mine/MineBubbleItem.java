/*
 * One Gson-mapped entry of a bubble list: a corner string, a subtitle and a serviceId, the last
 * using the same key and long type as MyServiceInfo.
 */
package com.meituan.retail.c.android.model.mine;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class MineBubbleItem implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("corner")
    public String corner;
    @SerializedName("serviceId")
    public long serviceId;
    @SerializedName("subtitle")
    public String subtitle;
}
