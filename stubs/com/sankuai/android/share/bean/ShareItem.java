// Stands in for the share SDK's cell of a share panel: the channel (its flag and key), its icon, its name
// and the bubble text shown above it.
package com.sankuai.android.share.bean;

import android.graphics.drawable.Drawable;

public class ShareItem {

    private final int channel;
    private final String shareKey;
    private final int iconResId;
    private final String name;
    private Drawable iconDrawable;
    private String bubbleText;

    public ShareItem(int channel, String shareKey, int iconResId, String name) {
        this.channel = channel;
        this.shareKey = shareKey;
        this.iconResId = iconResId;
        this.name = name;
    }

    public int getChannel() {
        return channel;
    }

    public String getShareKey() {
        return shareKey;
    }

    public int getIconResId() {
        return iconResId;
    }

    public Drawable getIconDrawable() {
        return iconDrawable;
    }

    public void setIconDrawable(Drawable iconDrawable) {
        this.iconDrawable = iconDrawable;
    }

    public String getName() {
        return name;
    }

    public String getBubbleText() {
        return bubbleText;
    }

    public void setBubbleText(String bubbleText) {
        this.bubbleText = bubbleText;
    }
}
