/*
 * Gson model for a link share with title, text content, image and target URL. The constructor
 * presets type to URL, and parsing keeps that same value.
 */
package com.meituan.retail.elephant.initimpl.router.action.share;

import com.google.gson.annotations.SerializedName;

public class UrlShareContent extends ShareContent {

    @SerializedName("content")
    public String content;
    @SerializedName("image")
    public String image;
    @SerializedName("title")
    public String title;
    @SerializedName("url")
    public String url;

    public UrlShareContent() {
        this.type = "URL";
    }
}
