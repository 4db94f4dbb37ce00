package com.dianping.shield.node.cellnode;

import android.graphics.drawable.Drawable;

import com.dianping.agentsdk.framework.LinkType;
import com.dianping.shield.expose.ExposeManager;
import com.dianping.shield.node.cellnode.callback.lazyload.LazyLoadCallback;
import com.dianping.shield.node.useritem.RowItem;
import com.dianping.shield.node.useritem.SectionItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A built section (or, as a row's rowConfig, one row's divider settings): its row nodes in display
 * order, header and footer flags, dividers, links to the sections around it, expose callbacks and
 * lazy loading, filled in by the section processors from the agent's SectionItem.
 */
public class RowNodeConfig {
    private SectionItem sectionItem;

    public SectionDivider divider;
    public ExposeManager exposeManager;
    public ArrayList<ExposeCallback<RowNodeConfig>> exposeCallbacks;

    public DividerShowType dividerShowType = DividerShowType.DEFAULT;
    public int dividerLeftMargin;
    public int dividerRightMargin;
    public int dividerWidth;
    /** Divider height of a row; below zero, the section's dividerConfig decides. */
    public int dividerHeight = -1;
    public Drawable dividerDrawable;
    public DividerParams dividerConfig;

    public boolean hasHeader;
    public boolean hasFooter;
    public boolean hasLazyLoad;
    public ArrayList<CellNode2> cellNodes;
    public HashMap<RowItem, CellNode2> rowMap;

    public LinkType.Previous previousLinkType = LinkType.Previous.DEFAULT;
    public LinkType.Next nextLinkType = LinkType.Next.DEFAULT;
    public boolean flagX;
    public boolean flagY;
    public boolean flagZ;
    public boolean flagA;

    private final ArrayList<CellSize> cellSizes = new ArrayList<>();
    private LazyLoadCallback lazyLoad;

    public void bindSectionItem(SectionItem sectionItem) {
        this.sectionItem = sectionItem;
    }

    public SectionItem sectionItem() {
        return sectionItem;
    }

    public ArrayList<CellSize> cellSizes() {
        return cellSizes;
    }

    public void setLazyLoad(LazyLoadCallback lazyLoad) {
        this.lazyLoad = lazyLoad;
    }

    public LazyLoadCallback lazyLoadCallback() {
        return lazyLoad;
    }
}
