/*
 * Serializable model for a label banner made of a styled name, a styled description and an image
 * whose url, width and height come from JSON keys. All three banner parts are marked nullable, so
 * readers must check each one before use.
 */
package com.meituan.retail.c.android.trade.model;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.c.android.model.style.StyleText;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * 标签banner
 */
public class LabelBanner implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1L;
    /**
     * 标签名
     */
    @Nullable
    public StyleText labelName;
    /**
     * 标签描述
     */
    @Nullable
    public StyleText labelDesc;
    /**
     * 图片
     */
    @Nullable
    public Image picUrl;

    /**
     * Image maps url, width and height from JSON. Its title field is private and has no accessor
     * in this class.
     */
    public static class Image implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 1L;
        @SerializedName("url")
        public String url;
        @SerializedName("width")
        public int width;
        @SerializedName("height")
        public int height;
        @SerializedName("title")
        private String title;
    }
}
