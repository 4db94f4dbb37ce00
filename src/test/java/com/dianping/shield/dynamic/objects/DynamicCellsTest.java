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

import com.dianping.shield.dynamic.agent.DynamicAgent;
import com.dianping.shield.dynamic.items.ViewInfoItem;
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
}
