package com.dianping.shield.dynamic.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import android.content.Intent;
import android.view.View;

import android.graphics.Color;

import com.dianping.agentsdk.framework.AutoExposeViewType;
import com.dianping.agentsdk.framework.LinkType;
import com.dianping.shield.dynamic.agent.DynamicAgent;
import com.dianping.shield.dynamic.items.paintingcallback.PaintingCallback2;
import com.dianping.shield.dynamic.items.rowitems.PaintingClickHandler;
import com.dianping.shield.dynamic.items.viewcell.CellItemConfigurator;
import com.dianping.shield.dynamic.items.viewitems.DynamicTabViewItem;
import com.dianping.shield.entity.ExposeScope;
import com.dianping.shield.entity.ScrollDirection;
import com.dianping.shield.node.adapter.CellFactory;
import com.dianping.shield.node.cellnode.CellNode;
import com.dianping.shield.node.useritem.UserSession;
import android.support.v4.app.FragmentActivity;

import com.dianping.shield.dynamic.fragments.DynamicFragment;
import android.graphics.drawable.ColorDrawable;

import com.dianping.shield.dynamic.items.DialogItem;
import com.dianping.shield.dynamic.items.SimpleDynamicItem;
import com.dianping.shield.dynamic.items.ViewCell;
import com.dianping.shield.dynamic.resources.PicassoViewIds;
import com.dianping.shield.dynamic.views.HoverItemView;
import com.dianping.shield.dynamic.items.ViewInfoItem;
import com.dianping.shield.dynamic.items.ViewItem;
import com.dianping.shield.dynamic.items.ViewItemGroup;
import com.dianping.shield.dynamic.protocols.DynamicCell;
import com.dianping.shield.dynamic.protocols.ItemActionListener;
import com.dianping.shield.dynamic.protocols.ItemChangeListener;
import com.dianping.shield.dynamic.protocols.ItemEventListener;
import com.dianping.shield.dynamic.protocols.ItemViewListener;
import com.dianping.shield.dynamic.protocols.ProtocolProvider;
import com.dianping.shield.dynamic.protocols.NativeMethodCaller;
import com.dianping.shield.dynamic.utils.DynamicUtils;
import com.dianping.shield.dynamic.views.DMWrapperView;
import com.soldedor.ad.feedback.Reporter;
import com.dianping.shield.dynamic.mapping.factory.ViewObjectFactory;
import com.dianping.shield.dynamic.mapping.registry.MappingRegistry;
import com.dianping.shield.dynamic.utils.DMConstant;
import com.dianping.shield.node.cellnode.AttachStatus;
import com.dianping.shield.node.cellnode.CellNodeCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A dynamic module's cell JSON turned into cells: single or selectable, and their expose. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DynamicCellsTest {

    private static void renderer(final boolean available) {
        MappingRegistry.registerFactory(DMConstant.DynamicModuleViewType.PicassoView, new ViewObjectFactory() {
            @Override
            public boolean isAvailable() {
                return available;
            }
        });
    }

    @Test
    public void cellJsonBecomesOneCellOrANormalAndASelectedCell() throws Exception {
        JSONObject json = new JSONObject("{\"identifier\":\"c1\",\"data\":\"d\",\"context\":{\"k\":1}}");
        renderer(true);
        AbstractCellModel single = AbstractCellModel.create(json);
        assertTrue(single.isSingleCell());
        assertSame(single.getCurrentCell(), single.findCell("c1"));
        assertNull(single.findCell("c2"));
        single.setSectionIndex(3);
        assertEquals(3, single.getCurrentCell().getItem().sectionIndex);

        renderer(false);
        SelectableCellModel selectable = (SelectableCellModel) AbstractCellModel.create(json);
        assertFalse(selectable.isSingleCell());
        assertSame(selectable.normalCell, selectable.getCurrentCell());
        assertFalse(selectable.normalCell.getItem().context.getBoolean("selected"));
        assertTrue(selectable.selectedCell.getItem().context.getBoolean("selected"));
        assertEquals(1, selectable.selectedCell.getItem().context.getInt("k"));
        assertFalse(json.getJSONObject("context").has("selected"));
        selectable.setSelected(true);
        assertSame(selectable.selectedCell, selectable.getCurrentCell());
        selectable.setSectionIndex(2);
        assertEquals(2, selectable.normalCell.getItem().sectionIndex);
        assertEquals(2, selectable.getCells().size());
        SelectableCellModel copy = (SelectableCellModel) selectable.clone();
        assertNotSame(selectable.normalCell, copy.normalCell);
    }

    @Test
    public void aCellIsExposedAfterItsDelayOnceUnlessItLeavesFirst() throws Exception {
        ViewInfoItem item = new ViewInfoItem();
        item.getItem().setInfo(new JSONObject("{\"data\":\"d\",\"exposeDelay\":300}"));
        final List<String> exposed = new ArrayList<>();
        item.getItem().listener = new CellModel.ExposeListener() {
            @Override
            public void onViewExpose(com.dianping.shield.dynamic.protocols.DynamicCell cell, CellModel model, JSONObject info) {
                exposed.add(info.optString("data") + "@" + info.optInt("index"));
            }
        };
        item.onAppearanceChanged(CellNodeCallback.ofChange(item, 4, AttachStatus.DETACHED, AttachStatus.FULLY_ATTACHED));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        item.onAppearanceChanged(CellNodeCallback.ofChange(item, 4, AttachStatus.FULLY_ATTACHED, AttachStatus.DETACHED));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(exposed.isEmpty());

        item.onAppearanceChanged(CellNodeCallback.ofChange(item, 4, AttachStatus.DETACHED, AttachStatus.PARTLY_ATTACHED));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        item.onAppearanceChanged(CellNodeCallback.ofChange(item, 4, AttachStatus.PARTLY_ATTACHED, AttachStatus.DETACHED));
        item.onAppearanceChanged(CellNodeCallback.ofChange(item, 4, AttachStatus.DETACHED, AttachStatus.FULLY_ATTACHED));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("[d@4]", exposed.toString());
    }

    static class ScriptAgent extends DynamicAgent implements NativeMethodCaller {
        final List<String> calls = new ArrayList<>();

        ScriptAgent() {
            super(null, RuntimeEnvironment.getApplication());
            setHostName("shop_module");
        }

        @Override
        public void callMethod(String methodName, Object... values) {
            calls.add(methodName + " " + values[0]);
        }
    }

    @Test
    public void tappingACellCallsItsScriptMethodOpensItsLinkInThisAppAndReportsTheAdClick() throws Exception {
        ScriptAgent agent = new ScriptAgent();
        ViewInfoItem item = new ViewInfoItem();
        item.getItem().setInfo(new JSONObject("{\"userInteractionEnabled\":true,\"data\":{\"id\":7},"
                + "\"didSelectCallback\":\"onTap\",\"jumpUrl\":\"app://detail?id=7\","
                + "\"midasInfo\":{\"feedback\":\"fb\",\"clickURLs\":[\"u1\"]}}"));
        DMWrapperView wrapper = new DMWrapperView(agent.getContext());
        View cellView = new View(agent.getContext());
        wrapper.setCellView(item.getItem(), cellView);
        DynamicUtils.bindEvents(item, agent);
        DynamicUtils.bindClickListener(wrapper, item);

        cellView.performClick();

        assertEquals("[onTap {\"data\":{\"id\":7},\"context\":{}}]", agent.calls.toString());
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("app://detail?id=7", opened.getDataString());
        assertEquals(agent.getContext().getPackageName(), opened.getPackage());
        Reporter.Report report = Reporter.reports().get(Reporter.reports().size() - 1);
        assertEquals("fb 2 [u1] shop_module 4", report.feedback + " " + report.type + " " + report.urls
                + " " + report.adInfo.get("modulename") + " " + report.adInfo.get("adsdktype"));
    }

    @Test
    public void sectionJsonSetsHeightsColoursLinksExposeAndScreenNotices() throws Exception {
        DynamicAgent agent = new DynamicAgent(null, RuntimeEnvironment.getApplication());
        UserSession section = new UserSession();
        section.sectionHeaderHeight = 5;
        CellItemConfigurator configurator = new CellItemConfigurator() {
        };
        configurator.configureCellItem(new JSONObject("{\"sectionFooterHeight\":8,\"sectionHeaderBackgroundColor\":\"#FF0000\","
                + "\"linkType\":9,\"enableOnScreenNotice\":true,\"autoExposeViewType\":1,\"exposeCallback\":\"e\","
                + "\"canRepeatExpose\":true}"), section, agent);
        assertEquals(5, section.sectionHeaderHeight);
        assertEquals(8, section.sectionFooterHeight);
        assertEquals(Color.RED, (int) section.sectionHeaderBackgroundColor);
        assertNull(section.sectionFooterBackgroundColor);
        assertEquals(LinkType.Next.DISABLE_LINK_TO_NEXT, section.nextLink);
        assertEquals(LinkType.Previous.LINK_TO_PREVIOUS, section.previousLink);
        assertEquals(AutoExposeViewType.Type.View, section.autoExposeViewType);
        assertEquals(Integer.MAX_VALUE, section.exposeConfigs.get(0).repeatCount);
        section.scrollExposeCallback.onAppear(ExposeScope.COMPLETE, ScrollDirection.UP, null, null, null);
        section.scrollExposeCallback.onAppear(ExposeScope.PX, ScrollDirection.UP, null, null, null);
        section.scrollExposeCallback.onDisappear(ExposeScope.PX, ScrollDirection.DOWN, null, null, null);
        section.scrollExposeCallback.onDisappear(ExposeScope.COMPLETE, ScrollDirection.DOWN, null, null, null);
        assertEquals("[appear 1, disappear 2]", agent.getHostEvents().toString());

        UserSession plain = new UserSession();
        configurator.configureCellItem(new JSONObject(), plain, agent);
        assertEquals(LinkType.Next.LINK_TO_NEXT, plain.nextLink);
        assertNull(plain.scrollExposeCallback);
        assertTrue(plain.exposeConfigs.isEmpty());
    }

    @Test
    public void aPaintedTabTellsItsClickCallbackOnlyWhenClickable() {
        DynamicAgent agent = new DynamicAgent(null, RuntimeEnvironment.getApplication());
        DynamicTabViewItem tab = new DynamicTabViewItem(agent, new JSONObject());
        final List<Object> clicked = new ArrayList<>();
        tab.setViewClickCallback(new DynamicTabViewItem.ViewClickCallback() {
            @Override
            public void onViewClicked(View view, Object data, CellNode node) {
                clicked.add(data);
            }
        });
        CellModel model = new CellModel();
        PaintingCallback2 painting = new PaintingCallback2(agent.getContext());
        painting.bind(agent, model);
        new PaintingClickHandler(tab, false, null, null, null).paint(new CellFactory(painting), model, null);
        assertFalse(painting.performClick());
        new PaintingClickHandler(tab, true, null, null, null).paint(new CellFactory(painting), model, null);
        painting.performClick();
        assertEquals(1, clicked.size());
        assertSame(model, clicked.get(0));
    }

    @Test
    public void pageBackgroundAndMaskItemsComeFromThePageJsonAndRebindOnlyOnNewData() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DynamicFragment fragment = new DynamicFragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "page").commitNow();
        ViewItemGroup group = new ViewItemGroup(fragment);

        List<DynamicCell> first = group.collectItems(new JSONObject(
                "{\"pageBackgroundViewInfo\":{\"data\":\"bg\",\"height\":40},\"maskViewInfo\":{\"data\":\"m1\"}}"));
        assertEquals(2, first.size());
        assertSame(group.pageBackgroundItem, first.get(0));
        assertSame(group.maskItem, first.get(1));
        assertEquals(40 - com.dianping.shield.dynamic.utils.CellTypeHelper.getStatusBarHeight(), group.pageBackgroundItem.getItem().height);
        assertEquals(com.dianping.util.ViewUtils.px2dip(activity, activity.getResources().getDisplayMetrics().widthPixels),
                group.pageBackgroundItem.getItem().width);
        assertEquals(2, group.collectItems(new JSONObject(
                "{\"pageBackgroundViewInfo\":{\"data\":\"bg\"},\"maskViewInfo\":{\"data\":\"m1\"}}")).size());
        for (ViewItem painted : new ViewItem[]{group.pageBackgroundItem, group.maskItem}) {
            DMWrapperView frame = new DMWrapperView(activity);
            frame.setCellView(painted.getItem(), new View(activity));
            painted.bindView(frame);
        }
        assertTrue(group.collectItems(new JSONObject(
                "{\"pageBackgroundViewInfo\":{\"data\":\"bg\",\"x\":1},\"maskViewInfo\":{\"data\":\"m1\"}}")).isEmpty());
        List<DynamicCell> changed = group.collectItems(new JSONObject("{\"maskViewInfo\":{\"data\":\"m2\"}}"));
        assertEquals(1, changed.size());
        assertSame(group.maskItem, changed.get(0));

        final List<String> actions = new ArrayList<>();
        ViewItem mask = group.maskItem;
        mask.bindProtocols(new ProtocolProvider() {
            public ItemChangeListener getScrollListener() { return null; }
            public ItemViewListener getItemListener() { return null; }
            public ItemEventListener getLifecycleListener() { return null; }
            public ItemActionListener getActionListener() {
                return new ItemActionListener() {
                    @Override
                    public void onAction(DynamicCell cell, CellModel item, JSONObject viewEventMap) {
                        actions.add(viewEventMap.toString());
                    }
                };
            }
        });
        DMWrapperView wrapper = new DMWrapperView(activity);
        View content = new View(activity);
        wrapper.setCellView(mask.getItem(), content);
        mask.bindView(wrapper);
        content.performClick();
        assertEquals("[{\"data\":\"m2\",\"context\":{}}]", actions.toString());
    }

    @Test
    public void aPaintedItemIsRebuiltOnlyForNewDataAndPostsItsPlaceToTheViewListener() throws Exception {
        SimpleDynamicItem item = new SimpleDynamicItem(new DynamicAgent(null, RuntimeEnvironment.getApplication()));
        item.updateData(new JSONObject("{\"identifier\":\"s\",\"data\":\"a\",\"marginInfo\":{\"leftMargin\":4,\"rightMargin\":6}}"));
        assertEquals(10, item.getHorizontalMargin());
        assertEquals(1, item.parseCells(new JSONObject("{\"data\":\"a\"}")).size());
        item.getItem().initialized = true;
        assertTrue(item.parseCells(new JSONObject("{\"data\":\"a\"}")).isEmpty());
        assertEquals(1, item.parseCells(new JSONObject("{\"data\":\"b\"}")).size());
        assertEquals("b", item.getJsonData().optString("data"));

        final List<String> placed = new ArrayList<>();
        item.bindProtocols(new ProtocolProvider() {
            public ItemChangeListener getScrollListener() { return null; }
            public ItemActionListener getActionListener() { return null; }
            public ItemEventListener getLifecycleListener() { return null; }
            public ItemViewListener getItemListener() {
                return new ItemViewListener() {
                    @Override
                    public void handleItem(DynamicCell cell, CellModel model, JSONObject viewEventMap) {
                        placed.add(viewEventMap.toString());
                    }
                };
            }
        });
        item.setSectionRow(2, 3);
        assertEquals("[{\"row\":3,\"section\":2,\"data\":\"b\",\"context\":{}}]", placed.toString());
    }

    @Test
    public void anUnpaintedItemGivenNewDataIsRebuiltWithThatData() throws Exception {
        SimpleDynamicItem item = new SimpleDynamicItem(new DynamicAgent(null, RuntimeEnvironment.getApplication()));
        item.updateData(new JSONObject("{\"identifier\":\"s\",\"data\":\"a\"}"));
        assertEquals(1, item.parseCells(new JSONObject("{\"identifier\":\"s\",\"data\":\"b\"}")).size());
        assertEquals("b", item.getJsonData().optString("data"));
        assertEquals("b", item.getItem().jsonData.optString("data"));
    }

    @Test
    public void aHoverViewShowsItsCellsLinesAndStyleAndReportsTapsWithItsPlace() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewCell cell = new ViewCell(new DynamicAgent(null, activity));
        cell.updateData(new JSONObject("{\"data\":\"h\",\"showTopLine\":true,\"backgroundColor\":\"#00FF00\"}"));
        final List<String> taps = new ArrayList<>();
        cell.bindProtocols(new ProtocolProvider() {
            public ItemChangeListener getScrollListener() { return null; }
            public ItemViewListener getItemListener() { return null; }
            public ItemEventListener getLifecycleListener() { return null; }
            public ItemActionListener getActionListener() {
                return new ItemActionListener() {
                    @Override
                    public void onAction(DynamicCell c, CellModel item, JSONObject viewEventMap) {
                        taps.add(viewEventMap.toString());
                    }
                };
            }
        });
        HoverItemView view = new HoverItemView(activity);
        view.setPosition(1, 2);
        view.bindItem(cell);
        assertEquals(View.VISIBLE, view.findViewById(PicassoViewIds.top_line).getVisibility());
        assertEquals(View.GONE, view.findViewById(PicassoViewIds.bottom_line).getVisibility());
        assertEquals(Color.GREEN, ((ColorDrawable) view.getBackground()).getColor());
        view.findViewById(PicassoViewIds.wrapper_picasso_view).performClick();
        assertEquals("[{\"row\":2,\"section\":1,\"data\":\"h\",\"context\":{}}]", taps.toString());
    }

    @Test
    public void aDialogCellShowsInTheAgentsDialogAppearsOncePerKeyAndCallsItsScriptOnTapAndDismiss() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DynamicAgent agent = new DynamicAgent(null, activity);
        DialogItem dialog = new DialogItem();
        dialog.agent = agent;
        JSONObject json = new JSONObject("{\"viewInfo\":{\"data\":\"d\"},\"tapMaskCallback\":\"onMask\","
                + "\"dismissCallback\":\"onDismiss\",\"showAnimationType\":1}");
        assertEquals(1, dialog.collectChanged(json).size());
        dialog.bindItemInfo(json);
        assertEquals(1, dialog.collectChanged(json).size());
        final List<String> shown = new ArrayList<>();
        dialog.bindProtocols(new ProtocolProvider() {
            public ItemChangeListener getScrollListener() { return null; }
            public ItemViewListener getItemListener() { return null; }
            public ItemActionListener getActionListener() { return null; }
            public ItemEventListener getLifecycleListener() {
                return new ItemEventListener() {
                    @Override
                    public void onItemBind(DynamicCell cell, CellModel item, JSONObject viewEventMap) {
                        shown.add(viewEventMap.toString());
                    }

                    @Override
                    public void onItemUnbind(DynamicCell cell, CellModel item, JSONObject viewEventMap) {
                    }
                };
            }
        });
        dialog.cacheKey = "k";
        dialog.show();
        dialog.show();
        assertTrue(agent.dmDialog.isShowing());
        assertEquals(DMConstant.PopAnimationType.PopAnimationTypeFade, agent.dmDialog.getShowAnimationType());
        assertEquals("[{\"data\":\"d\",\"context\":{}}]", shown.toString());
        assertTrue(dialog.collectChanged(json).isEmpty());

        agent.dmDialog.getFrame().performClick();
        dialog.dismissDialog();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNull(agent.dmDialog);
        assertEquals("[onMask [{\"data\":\"d\",\"context\":{}}], onDismiss]", agent.getHostEvents().toString());
    }
}
