// Stand-in for the Shield SDK's LazyLoadListCallback: rows come from the section's own row list.
package com.dianping.shield.node.cellnode.callback.lazyload;

import com.dianping.shield.extensions.CellNodeFactory;
import com.dianping.shield.node.useritem.RowItem;

import java.util.List;

public class LazyLoadListCallback extends LazyLoadCallback {
    private final List<RowItem> rows;

    public LazyLoadListCallback(List<RowItem> rows, CellNodeFactory factory) {
        super(factory);
        this.rows = rows;
    }

    @Override
    protected RowItem rowItem(int row) {
        return row >= 0 && row < rows.size() ? rows.get(row) : null;
    }
}
