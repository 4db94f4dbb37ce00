package com.sankuai.meituan.model.datarequest.topic;

import java.io.Serializable;

/**
 * A topic entry; the server sends its image URL under the key "imagurl".
 */
public class Topic implements Serializable {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
