package com.dianping.shield.node.cellnode;

import android.view.View;

import com.dianping.shield.node.useritem.CellItem;

/**
 * One view slot of a row node: the cell item it shows and, once created, its view.
 */
public class ViewCell {
    public CellItem cellItem;
    public View view;

    public ViewCell(CellItem cellItem) {
        this.cellItem = cellItem;
    }
}
