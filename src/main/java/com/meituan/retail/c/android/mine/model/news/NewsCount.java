/*
 * Single-field message counter: Gson fills unreadCount from the JSON key of the same name, and it
 * stays 0 when the key is absent.
 */
package com.meituan.retail.c.android.mine.model.news;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class NewsCount implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("unreadCount")
    public int unreadCount; // 未读消息数
}
