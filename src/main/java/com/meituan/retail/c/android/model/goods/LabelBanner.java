/*
 * Holds a banner's optional styled label name, styled description and image, filled by Gson from
 * JSON; each of the three may be null, so readers check before use.
 */
package com.meituan.retail.c.android.model.goods;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.c.android.model.style.StyleText;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class LabelBanner implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1L;

    @Nullable
    public StyleText labelName;

    @Nullable
    public StyleText labelDesc;

    @Nullable
    public Image picUrl;

    /**
     * Image maps the JSON keys url, title, height and width; height and width stay 0 when their
     * keys are absent.
     */
    public static class Image implements Serializable {

        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 1L;

        @SerializedName("url")
        public String url;
        @SerializedName("title")
        private String title;
        @SerializedName("height")
        public int height;
        @SerializedName("width")
        public int width;
    }
}
