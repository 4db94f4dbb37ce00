package com.dianping.shield.node.processor.impl.row;

import com.dianping.shield.node.cellnode.CellNode2;
import com.dianping.shield.node.processor.NodeProcessor2;
import com.dianping.shield.node.useritem.RowItem;

/**
 * A step of the row chain: reads a RowItem and fills its row node. Returning true stops the chain.
 */
public abstract class RowProcessor extends NodeProcessor2 {

    @Override
    public boolean canProcess(Object... obj) {
        if (obj.length == 2 && obj[0] instanceof RowItem && obj[1] instanceof CellNode2) {
            return processRow((RowItem) obj[0], (CellNode2) obj[1]);
        }
        return false;
    }

    public abstract boolean processRow(RowItem rowItem, CellNode2 shieldRow);
}
