// Stand-in for the Shield SDK's LazyLoadItemCallback: rows come from the section's lazy-load config.
package com.dianping.shield.node.cellnode.callback.lazyload;

import com.dianping.shield.extensions.CellNodeFactory;
import com.dianping.shield.node.useritem.RowItem;

public class LazyLoadItemCallback extends LazyLoadCallback {
    private final LazyLoadConfig config;

    public LazyLoadItemCallback(LazyLoadConfig config, CellNodeFactory factory) {
        super(factory);
        this.config = config;
    }

    @Override
    protected RowItem rowItem(int row) {
        return row >= 0 && row < config.getCount() ? config.getRowItem(row) : null;
    }
}
