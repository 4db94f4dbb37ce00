/*
 * Gson wrapper mapping the serviceList JSON array to a list of MineBubbleItem; without that key
 * the list stays null.
 */
package com.meituan.retail.c.android.mine.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class MineContentBubble implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("serviceList")
    public List<MineBubbleItem> serviceList;
}
