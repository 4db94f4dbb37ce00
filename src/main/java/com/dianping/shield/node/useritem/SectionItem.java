package com.dianping.shield.node.useritem;

import com.dianping.agentsdk.framework.LinkType;
import com.dianping.shield.node.cellnode.DividerShowType;
import com.dianping.shield.node.cellnode.callback.lazyload.LazyLoadConfig;

import java.util.ArrayList;

/**
 * What an agent gives for one section: its rows, optional header and footer, divider settings, the
 * links to the sections around it, and lazy loading (only lazyLoadCount rows are built up front and
 * the rest come from lazyLoadConfig on demand).
 */
public class SectionItem {
    public ArrayList<RowItem> rowItems;
    public RowItem header;
    public RowItem footer;

    public DividerShowType dividerShowType = DividerShowType.DEFAULT;
    public int dividerMarginLeft;
    public int dividerMarginRight;
    public int dividerWidth;

    public LinkType.Previous previousLink;
    public LinkType.Next nextLink;
    public boolean flagX;
    public boolean flagY;
    public boolean flagZ;
    public boolean flagA;

    public boolean lazyLoadEnabled;
    public int lazyLoadCount;
    public LazyLoadConfig lazyLoadConfig;

    public SectionItem addRowItem(RowItem rowItem) {
        if (rowItems == null) {
            rowItems = new ArrayList<>();
        }
        rowItems.add(rowItem);
        return this;
    }
}
