package com.dianping.shield.node.cellnode;

import com.dianping.shield.node.PositionType;

/**
 * A row as it is displayed: the row node it shows, where it sits in its section and the divider
 * drawn under it.
 */
public class ShieldDisplayNode {
    public CellNode2 cellNode;
    public DividerParams dividerParams;
    private PositionType position = PositionType.UNKNOWN;

    public ShieldDisplayNode(CellNode2 cellNode, PositionType position) {
        this.cellNode = cellNode;
        this.position = position;
    }

    public PositionType positionType() {
        return position;
    }
}
