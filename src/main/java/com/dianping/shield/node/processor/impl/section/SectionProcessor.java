package com.dianping.shield.node.processor.impl.section;

import com.dianping.shield.extensions.CellNodeFactory;
import com.dianping.shield.node.cellnode.CellNode2;
import com.dianping.shield.node.cellnode.RowNodeConfig;
import com.dianping.shield.node.cellnode.ViewCell;
import com.dianping.shield.node.processor.NodeProcessor2;
import com.dianping.shield.node.useritem.RowItem;
import com.dianping.shield.node.useritem.SectionItem;

/**
 * A step of the section chain: reads the agent's SectionItem and fills the built section. Returning
 * true stops the chain.
 */
public abstract class SectionProcessor extends NodeProcessor2 {

    @Override
    public boolean canProcess(Object... obj) {
        if (obj.length == 2 && obj[0] instanceof SectionItem && obj[1] instanceof RowNodeConfig) {
            return processSection((SectionItem) obj[0], (RowNodeConfig) obj[1]);
        }
        return false;
    }

    public abstract boolean processSection(SectionItem sectionItem, RowNodeConfig shieldSection);

    /** Fills the node's view cell slots with the row item's cell items, in order. */
    protected void bindCells(RowItem rowItem, CellNode2 node) {
        if (node.cells == null || rowItem.cellItems == null) return;
        for (int i = 0; i < node.cells.size() && i < rowItem.cellItems.size(); i++) {
            node.cells.set(i, new ViewCell(rowItem.cellItems.get(i)));
        }
    }

    protected CellNodeFactory cellFactory() {
        return new CellNodeFactory();
    }
}
