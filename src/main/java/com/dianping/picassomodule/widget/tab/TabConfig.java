/*
 * Chainable settings for a tab strip; TabTitleAdapter reads them while it is being constructed.
 * Every setter except setIndicatorHeight returns this, so setIndicatorHeight must come last in a
 * chain or stand alone. Unset numbers stay 0 and unset strings stay null. TabTitleAdapter treats 0
 * for sizes, styles, height and width as a request for its defaults.
 */
package com.dianping.picassomodule.widget.tab;

import java.util.List;

public class TabConfig {

    private int itemMargin;
    private int paddingStart;
    private int paddingEnd;

    /**
     * Stored as given and becomes the adapter's item list, so its size decides the number of tabs.
     */
    private List<String> titles;
    private int itemHeight;
    /**
     * 0 asks TabTitleAdapter to split the screen width evenly among the tabs.
     */
    private int itemWidth;
    private boolean fillWidth;

    private int textSizeNormal;
    private int textSizeSelected;
    /**
     * Typeface style constants such as Typeface.BOLD, later passed to TextView.setTypeface.
     */
    private int textStyleNormal;
    private int textStyleSelected;
    /**
     * TabTitleAdapter keeps a colour only when it starts with '#', as in "#FF6633".
     */
    private String textColorNormal;
    private String textColorSelected;

    private int indicatorHeight;

    public TabConfig setItemMargin(int itemMargin) {
        this.itemMargin = itemMargin;
        return this;
    }

    public TabConfig setPaddingStart(int paddingStart) {
        this.paddingStart = paddingStart;
        return this;
    }

    public TabConfig setPaddingEnd(int paddingEnd) {
        this.paddingEnd = paddingEnd;
        return this;
    }

    public TabConfig setTitles(List<String> titles) {
        this.titles = titles;
        return this;
    }

    public TabConfig setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
        return this;
    }

    public TabConfig setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
        return this;
    }

    public TabConfig setFillWidth(boolean fillWidth) {
        this.fillWidth = fillWidth;
        return this;
    }

    /**
     * Sizes are in sp. A normal size of 0 becomes 14, and a selected size of 0 follows the normal
     * size.
     */
    public TabConfig setTextSize(int sizeNormal, int sizeSelected) {
        textSizeNormal = sizeNormal;
        textSizeSelected = sizeSelected;
        return this;
    }

    public TabConfig setTextStyle(int styleNormal, int styleSelected) {
        textStyleNormal = styleNormal;
        textStyleSelected = styleSelected;
        return this;
    }

    public TabConfig setTextColor(String colorNormal, String colorSelected) {
        textColorNormal = colorNormal;
        textColorSelected = colorSelected;
        return this;
    }

    public int getItemMargin() {
        return itemMargin;
    }

    public int getPaddingStart() {
        return paddingStart;
    }

    public int getPaddingEnd() {
        return paddingEnd;
    }

    public List<String> getTitles() {
        return titles;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public boolean getFillWidth() {
        return fillWidth;
    }

    public int getTextSizeNormal() {
        return textSizeNormal;
    }

    public int getTextSizeSelected() {
        return textSizeSelected;
    }

    public int getTextStyleNormal() {
        return textStyleNormal;
    }

    public int getTextStyleSelected() {
        return textStyleSelected;
    }

    public String getTextColorNormal() {
        return textColorNormal;
    }

    public String getTextColorSelected() {
        return textColorSelected;
    }

    public void setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
    }

    public int getIndicatorHeight() {
        return indicatorHeight;
    }
}
