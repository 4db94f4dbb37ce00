// Stands in for the share SDK's channel item of a share panel: the channel's flag, its icon and name.
package com.sankuai.android.share.bean;

public class a_2 {

    private final int channel;
    private final int iconRes;
    private final String name;

    public a_2(int channel, int iconRes, String name) {
        this.channel = channel;
        this.iconRes = iconRes;
        this.name = name;
    }

    /** icon */
    public int b() {
        return iconRes;
    }

    /** name */
    public String c() {
        return name;
    }

    /** channel flag */
    public int d() {
        return channel;
    }
}
