/*
 * A changeable holder of the text and image URL that PoiBannerAdapter shows in a banner row.
 */
package com.meituan.retail.c.android.ui.home.poilist;

public class PoiBannerInfo {

    public String text;
    public String imageUrl;

    public PoiBannerInfo(String text, String imageUrl) {
        this.text = text;
        this.imageUrl = imageUrl;
    }
}
