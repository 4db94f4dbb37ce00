/*
 * Serializable Gson model for a button with a target url, a show flag and bubble text, read from
 * the keys url, shoudShow and bubbleWords.
 */
package com.meituan.retail.c.android.trade.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class GroupButton implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName(value = "url")
    public String url;
    @SerializedName(value = "shoudShow")
    public boolean shoudShow;
    @SerializedName(value = "bubbleWords")
    public String bubbleWords;
}
