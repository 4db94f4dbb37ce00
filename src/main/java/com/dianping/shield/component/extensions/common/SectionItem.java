package com.dianping.shield.component.extensions.common;

import com.dianping.shield.node.useritem.CellItem;

import java.util.ArrayList;

/**
 * A reusable component section: its cell items, in order.
 */
public class SectionItem extends BaseItem {
    public ArrayList<CellItem> cellItems;

    @Override
    public void reset() {
        super.reset();
        cellItems = null;
    }
}
