/*
 * Label banner made of a description, a name and an Image with size, title and URL. The three
 * fields start non-null, but @Nullable marks that a parsed instance may still hold null there, so
 * readers check before use.
 */
package com.meituan.retail.c.android.category.model;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.c.android.model.style.StyleText;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class LabelBanner implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1;
    @Nullable
    @SerializedName("labelDesc")
    public StyleText labelDesc = new StyleText("", "");
    @Nullable
    @SerializedName("labelName")
    public StyleText labelName = new StyleText("", "");
    @Nullable
    @SerializedName("picUrl")
    public Image picUrl = new Image();

    public static class Image implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("height")
        public int height;
        /**
         * Private, so only Gson or code inside Image can read it.
         */
        @SerializedName("title")
        private String title = "";
        @SerializedName("url")
        public String url = "";
        @SerializedName("width")
        public int width;
    }
}
