package com.sankuai.ehcore.skeleton.bean;

/**
 * The style of one skeleton block: the colour ShimmerView fills it with.
 */
public class StyleContentInfo {

    private final int color;

    public StyleContentInfo(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
