/*
 * Serializable entry read by Gson from the keys serviceId, subtitle and corner; MineContentBubble
 * and MineContentModule hold lists of these under serviceList.
 */
package com.meituan.retail.c.android.mine.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class MineBubbleItem implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("serviceId")
    public long serviceId;
    @SerializedName("subtitle")
    public String subtitle;
    @SerializedName("corner")
    public String corner;
}
