/*
 * Gson model for an image share payload; the constructor presets type to IMAGE.
 */
package com.meituan.retail.elephant.initimpl.router.action.share;

import com.google.gson.annotations.SerializedName;

public class ImageShareContent extends ShareContent {

    @SerializedName("image")
    public String image;

    public ImageShareContent() {
        this.type = "IMAGE";
    }
}
