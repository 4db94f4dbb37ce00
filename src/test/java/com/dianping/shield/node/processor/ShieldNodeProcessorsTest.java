package com.dianping.shield.node.processor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.dianping.agentsdk.framework.LinkType;
import com.dianping.shield.dynamic.utils.LinkTypeParser;
import com.dianping.shield.entity.CellType;
import com.dianping.shield.expose.ExposeManager;
import com.dianping.shield.node.DividerThemePackage;
import com.dianping.shield.node.PositionType;
import com.dianping.shield.node.cellnode.AppearanceEvent;
import com.dianping.shield.node.cellnode.AttachStatus;
import com.dianping.shield.node.cellnode.CellNode2;
import com.dianping.shield.node.cellnode.CellNodeCallback;
import com.dianping.shield.node.cellnode.RowNodeConfig;
import com.dianping.shield.node.cellnode.SectionDivider;
import com.dianping.shield.node.cellnode.ShieldDisplayNode;
import com.dianping.shield.node.cellnode.callback.lazyload.LazyLoadConfig;
import com.dianping.shield.node.processor.impl.divider.ThemedDividerProcessor;
import com.dianping.shield.node.processor.impl.row.RowExposeProcessor;
import com.dianping.shield.node.processor.impl.section.*;
import com.dianping.shield.node.useritem.CellItem;
import com.dianping.shield.node.useritem.RowItem;
import com.dianping.shield.node.useritem.SectionItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** The Shield node processors: a section from an agent's SectionItem, its dividers and expose. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShieldNodeProcessorsTest {

    private static final List<SectionProcessor> CHAIN = Arrays.asList(new SectionDividerProcessor(),
            new SectionLinkProcessor(), new SectionLazyLoadProcessor(), new SectionHeaderFooterProcessor(),
            new SectionRowTypeProcessor(), new SectionRowMapProcessor(), new SectionExposeProcessor());

    private static RowItem row(int cells) {
        RowItem r = new RowItem();
        for (int i = 0; i < cells; i++) r.addCellItem(new CellItem());
        return r;
    }

    private static RowNodeConfig build(SectionItem item, SectionDivider divider) {
        RowNodeConfig section = new RowNodeConfig();
        section.divider = divider;
        assertEquals(false, NodeProcessor2.runChain(CHAIN, item, section));
        return section;
    }

    @Test
    public void sectionLaysOutHeaderRowsAndFooterInOrder() {
        SectionItem item = new SectionItem().addRowItem(row(2)).addRowItem(row(1));
        item.header = row(1);
        item.footer = row(3);
        item.dividerMarginLeft = 12;
        item.nextLink = LinkType.Next.LINK_TO_NEXT;
        SectionDivider divider = new SectionDivider();
        divider.text = "Title";
        divider.previousLink = LinkType.Previous.DISABLE_LINK_TO_PREVIOUS;
        divider.nextLink = LinkType.Next.DISABLE_LINK_TO_NEXT;

        RowNodeConfig section = build(item, divider);

        assertEquals(4, section.cellNodes.size());
        CellNode2 header = section.cellNodes.get(0);
        CellNode2 footer = section.cellNodes.get(3);
        assertEquals(CellType.HEADER, header.cellType);
        assertEquals(CellType.FOOTER, footer.cellType);
        assertEquals("Title", header.headerTitle);
        assertSame(item.footer.cellItems.get(2), footer.cells.get(2).cellItem);
        assertNull("rows are built lazily", section.cellNodes.get(1));
        int[] counts = new int[4];
        for (int i = 0; i < 4; i++) counts[i] = section.cellSizes().get(i).cellCount;
        assertEquals("[1, 2, 1, 3]", Arrays.toString(counts));
        assertSame(header, section.rowMap.get(item.header));
        assertEquals(12, section.dividerLeftMargin);
        assertEquals("section value wins, else the divider's", LinkType.Previous.DISABLE_LINK_TO_PREVIOUS, section.previousLinkType);
        assertEquals(LinkType.Next.LINK_TO_NEXT, section.nextLinkType);
        CellNode2 second = section.lazyLoadCallback().createCellNode(1, section);
        assertSame(item.rowItems.get(1), second.rowItem());
        assertNull(section.lazyLoadCallback().createCellNode(2, section));
    }

    @Test
    public void lazySectionBuildsOnlyTheFirstRowsFromItsConfig() {
        final RowItem[] rows = {row(1), row(4), row(2)};
        SectionItem item = new SectionItem();
        item.lazyLoadEnabled = true;
        item.lazyLoadCount = 2;
        item.lazyLoadConfig = new LazyLoadConfig() {
            public int getCount() { return rows.length; }
            public RowItem getRowItem(int index) { return rows[index]; }
        };
        RowNodeConfig section = build(item, null);
        assertEquals(2, section.cellNodes.size());
        assertEquals(4, section.cellSizes().get(1).cellCount);
        assertEquals(2, section.lazyLoadCallback().cellCount(2, section));
        assertEquals(0, section.lazyLoadCallback().cellCount(3, section));
        assertNull("no expose manager, no callbacks", section.exposeCallbacks);
    }

    @Test
    public void sectionAndRowExposeGoToTheManager() {
        SectionDivider divider = new SectionDivider();
        divider.exposeManager = new ExposeManager();
        RowNodeConfig section = build(new SectionItem().addRowItem(row(1)), divider);
        CellNodeCallback<RowNodeConfig> sectionEvent = new CellNodeCallback<>(section, AppearanceEvent.FULLY_APPEAR);
        section.exposeCallbacks.get(0).dispatchExpose(sectionEvent);

        section.exposeManager = new ExposeManager();
        CellNode2 node = section.lazyLoadCallback().createCellNode(0, section);
        new RowExposeProcessor().processRow(node.rowItem(), node);
        CellNodeCallback<CellNode2> rowEvent = new CellNodeCallback<>(node, AppearanceEvent.DISAPPEAR);
        node.exposeCallbacks.get(0).dispatchExpose(rowEvent);

        assertEquals(Arrays.asList(sectionEvent), divider.exposeManager.dispatched());
        assertEquals(Arrays.asList(rowEvent), section.exposeManager.dispatched());
    }

    @Test
    public void themedDividerTakesRowThenSectionThenThemeAndNoneInsideTheSection() {
        Drawable theme = new ColorDrawable(1);
        ThemedDividerProcessor p = new ThemedDividerProcessor(RuntimeEnvironment.getApplication(), new DividerThemePackage(7, theme));
        RowNodeConfig section = build(new SectionItem().addRowItem(row(1)).addRowItem(row(1)), null);
        RowItem withHeight = section.sectionItem().rowItems.get(0);
        withHeight.dividerHeight = 5;
        CellNode2 first = section.lazyLoadCallback().createCellNode(0, section);

        ShieldDisplayNode rowLevel = new ShieldDisplayNode(first, PositionType.FIRST);
        assertEquals(false, p.canProcess(rowLevel));
        assertEquals(5, rowLevel.dividerParams.height);
        assertSame(theme, rowLevel.dividerParams.drawable);

        ShieldDisplayNode themeLevel = new ShieldDisplayNode(section.lazyLoadCallback().createCellNode(1, section), PositionType.SINGLE);
        p.canProcess(themeLevel);
        assertEquals(7, themeLevel.dividerParams.height);

        ShieldDisplayNode middle = new ShieldDisplayNode(first, PositionType.MIDDLE);
        p.canProcess(middle);
        assertEquals(0, middle.dividerParams.height);
        assertNull(middle.dividerParams.drawable);
        assertEquals("only a display node is accepted", false, p.canProcess(first));
    }

    @Test
    public void appearanceAndLinkFlags() {
        assertEquals(AppearanceEvent.FULLY_APPEAR, AppearanceEvent.fromAttachStatus(AttachStatus.FULLY_ATTACHED));
        assertEquals(AppearanceEvent.PARTLY_APPEAR, AppearanceEvent.fromAttachStatus(AttachStatus.PARTLY_ATTACHED));
        assertEquals(AppearanceEvent.DISAPPEAR, AppearanceEvent.fromAttachStatus(AttachStatus.DETACHED));
        assertEquals(LinkType.Previous.DISABLE_LINK_TO_PREVIOUS, LinkTypeParser.INSTANCE.previousLinkType(5));
        assertEquals(LinkType.Previous.LINK_TO_PREVIOUS, LinkTypeParser.INSTANCE.previousLinkType(1));
        assertEquals(LinkType.Next.DISABLE_LINK_TO_NEXT, LinkTypeParser.INSTANCE.nextLinkType(10));
        assertEquals(LinkType.Next.DEFAULT, LinkTypeParser.INSTANCE.nextLinkType(1));
    }
}
