package com.dianping.shield.node.cellnode;

import com.dianping.shield.entity.CellType;
import com.dianping.shield.node.useritem.RowItem;

import java.util.ArrayList;

/**
 * One row of a built section: the section it belongs to (config), its own divider settings
 * (rowConfig), its kind, and one view cell slot per cell item of its row item.
 */
public class CellNode2 {
    public RowNodeConfig config;
    public RowNodeConfig rowConfig;
    public CellType cellType = CellType.NORMAL;
    public String headerTitle;
    public ArrayList<ViewCell> cells;
    public ArrayList<ExposeCallback<CellNode2>> exposeCallbacks;
    private RowItem rowItem;

    public RowItem rowItem() {
        return rowItem;
    }

    public void setRowItem(RowItem rowItem) {
        this.rowItem = rowItem;
    }
}
