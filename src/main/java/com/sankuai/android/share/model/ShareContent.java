package com.sankuai.android.share.model;

/**
 * What one share sends to a channel: title, text, link and image.
 */
public class ShareContent {

    public String title;
    public String content;
    public String url;
    public String imageUrl;

    public ShareContent(String title, String content, String url, String imageUrl) {
        this.title = title;
        this.content = content;
        this.url = url;
        this.imageUrl = imageUrl;
    }
}
