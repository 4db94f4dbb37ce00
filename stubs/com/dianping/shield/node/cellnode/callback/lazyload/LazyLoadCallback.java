// Stand-in for the Shield SDK's lazy-load callback (com.dianping.shield.node.cellnode.callback.lazyload):
// builds the row node of a section at an index when that row is first needed.
package com.dianping.shield.node.cellnode.callback.lazyload;

import com.dianping.shield.extensions.CellNodeFactory;
import com.dianping.shield.node.cellnode.CellNode2;
import com.dianping.shield.node.cellnode.RowNodeConfig;
import com.dianping.shield.node.useritem.RowItem;

public abstract class LazyLoadCallback {
    protected final CellNodeFactory factory;

    protected LazyLoadCallback(CellNodeFactory factory) {
        this.factory = factory;
    }

    protected abstract RowItem rowItem(int row);

    /** Number of view cells of row {@code row}; 0 for a row that does not exist. */
    public int cellCount(int row, RowNodeConfig section) {
        RowItem item = rowItem(row);
        return item == null ? 0 : CellNodeFactory.cellCount(item);
    }

    public CellNode2 createCellNode(int row, RowNodeConfig section) {
        RowItem item = rowItem(row);
        return item == null ? null : CellNodeFactory.createCellNode(item, section);
    }
}
