/*
 * One share entry that pairs a channel type string with its payload, whose concrete class the
 * custom deserializer picks.
 */
package com.meituan.retail.elephant.initimpl.router.action.share;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ShareModel {
    /**
     * The marker annotation has no members and SOURCE retention, so it neither limits the allowed
     * values nor survives compilation.
     */
    @ShareChannelType
    @SerializedName("type")
    public String type;
    @SerializedName("content")
    public ShareContent content;

    /**
     * 标记分享渠道类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareChannelType {
    }
}
