// Stand-in for the Shield SDK's CellNodeFactory (com.dianping.shield.extensions): makes the row node
// of a row item, in its section, with the row's own divider settings and one slot per cell item.
package com.dianping.shield.extensions;

import com.dianping.shield.node.cellnode.CellNode2;
import com.dianping.shield.node.cellnode.RowNodeConfig;
import com.dianping.shield.node.useritem.RowItem;

public class CellNodeFactory {

    public static CellNode2 createCellNode(RowItem rowItem, RowNodeConfig section) {
        CellNode2 node = new CellNode2();
        node.config = section;
        node.setRowItem(rowItem);
        RowNodeConfig rowConfig = new RowNodeConfig();
        rowConfig.dividerHeight = rowItem.dividerHeight;
        rowConfig.dividerDrawable = rowItem.dividerDrawable;
        rowConfig.dividerConfig = section == null ? null : section.dividerConfig;
        node.rowConfig = rowConfig;
        return node;
    }

    public static int cellCount(RowItem rowItem) {
        return rowItem.cellItems == null ? 0 : rowItem.cellItems.size();
    }
}
