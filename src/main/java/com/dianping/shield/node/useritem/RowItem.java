package com.dianping.shield.node.useritem;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * One row of a section: the cell items shown side by side, and the row's own divider (a height
 * below zero and a null drawable leave the section's divider in force).
 */
public class RowItem {
    public ArrayList<CellItem> cellItems = new ArrayList<>();
    public int dividerHeight = -1;
    public Drawable dividerDrawable;

    public RowItem addCellItem(CellItem item) {
        cellItems.add(item);
        return this;
    }
}
