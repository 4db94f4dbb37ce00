// Stands in for the Shield page framework library (com.dianping.shield / agentsdk), outside this tree.
package com.dianping.agentsdk.framework;

import android.graphics.Rect;

/** The margins a page container gives its page and each cell, in pixels. */
public class ContainerThemePackage {
    private final Rect pageMargin = new Rect();
    private final Rect cellMargin = new Rect();

    public Rect getPageMargin() {
        return pageMargin;
    }

    public Rect getCellMargin() {
        return cellMargin;
    }

    public ContainerThemePackage setPageMargin(int left, int top, int right, int bottom) {
        pageMargin.set(left, top, right, bottom);
        return this;
    }

    public ContainerThemePackage setCellMargin(int left, int top, int right, int bottom) {
        cellMargin.set(left, top, right, bottom);
        return this;
    }
}
