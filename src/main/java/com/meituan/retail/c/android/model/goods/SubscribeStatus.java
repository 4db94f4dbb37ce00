/*
 * Result of a favourite or unfavourite request, read by Gson: a success flag, a message and the
 * resulting status, with named constants for the status codes.
 */
package com.meituan.retail.c.android.model.goods;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 收藏返回结果实体类
 */
public class SubscribeStatus {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * STATUS_NONE equals the int default, so a response with no status key reads as STATUS_NONE
     * and not as any of the named results.
     */
    public static final int STATUS_NONE = 0;
    public static final int STATUS_SUBSCRIBED = 1;
    public static final int STATUS_UNSUBSCRIBED = 2;
    /**
     * 收藏超上限状态
     */
    public static final int STATUS_EXCEED_SUBSCRIBE_LIMIT = 3;
    /**
     * 请求是否成功
     */
    @SerializedName("success")
    public boolean success;

    /**
     * 请求提示信息
     */
    @SerializedName("message")
    public String message;

    /**
     * 收藏/取消收藏的最新状态
     * 1：已收藏
     * 2：未收藏
     * 3：已收藏数量达到上限，收藏失败
     */
    @SerializedName("status")
    public int status;
}
