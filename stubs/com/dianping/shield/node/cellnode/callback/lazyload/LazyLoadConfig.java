// Stand-in for the Shield SDK's lazy-load source (com.dianping.shield.node.cellnode.callback.lazyload):
// the rows of a lazily loaded section, supplied one index at a time.
package com.dianping.shield.node.cellnode.callback.lazyload;

import com.dianping.shield.node.useritem.RowItem;

public interface LazyLoadConfig {
    int getCount();

    RowItem getRowItem(int index);
}
