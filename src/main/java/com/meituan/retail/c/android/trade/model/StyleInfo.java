package com.meituan.retail.c.android.trade.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A styled text of a cart row or bar, with the link it opens. */
public class StyleInfo implements Serializable {
    @SerializedName("urlStyle")
    public UrlStyle urlStyle;

    /** A text (HTML allowed) and the page it opens. */
    public static class UrlStyle implements Serializable {
        @SerializedName("text")
        public String text;
        @SerializedName("url")
        public String url;
    }
}
