package com.sankuai.ehcore.skeleton.bean;

/**
 * The style of one skeleton block as the skeleton's "style" map gives it: its colour text, and
 * the colour parsed from it that ShimmerView fills the block with.
 */
public class StyleContentInfo {

    private String color;
    private int parsedColor;

    public StyleContentInfo(int color) {
        this.parsedColor = color;
    }

    public String getColor() {
        return color;
    }

    public int getParsedColor() {
        return parsedColor;
    }

    public void setParsedColor(int parsedColor) {
        this.parsedColor = parsedColor;
    }
}
