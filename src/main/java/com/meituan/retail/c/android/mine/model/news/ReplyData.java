/*
 * A titled page of reply messages: total is an int count read from JSON, and the array msgs
 * becomes the replyItems list of ReplyItem.
 */
package com.meituan.retail.c.android.mine.model.news;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class ReplyData implements Serializable{
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("title")
    public String title;
    @SerializedName("total")
    public int total;
    @SerializedName("msgs")
    public List<ReplyItem> replyItems;
}
