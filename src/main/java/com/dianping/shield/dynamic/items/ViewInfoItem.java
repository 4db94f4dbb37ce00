/*
 * Wraps one CellModel as a dynamic cell and drives its exposure reporting. On the first appearance
 * change, initProcessor builds an ExposeProcessor from the model's json (data, delay and repeat
 * rule). Its callback forwards to the model's listener with a fixed info object of row, section,
 * index, data and context. Every appearance change is then split into events and routed to the
 * processor's appear or disappear handling.
 */
package com.dianping.shield.dynamic.items;

import android.os.Handler;
import android.os.Looper;

import com.dianping.agentsdk.agent.HoloAgent;
import com.dianping.agentsdk.framework.DisplayUtils;
import com.dianping.shield.dynamic.objects.CellModel;
import com.dianping.shield.dynamic.protocols.DynamicCell;
import com.dianping.shield.dynamic.protocols.ProtocolProvider;
import com.dianping.shield.dynamic.protocols.Refreshable;
import com.dianping.shield.dynamic.utils.DynamicUtils;
import com.dianping.shield.entity.ExposeInfo2;
import com.dianping.shield.node.cellnode.AppearanceEvent;
import com.dianping.shield.node.cellnode.CellNode;
import com.dianping.shield.node.cellnode.CellNodeCallback;
import com.dianping.shield.node.cellnode.CellProcessor;
import com.dianping.shield.node.itemcallbacks.ItemExposeCallback;
import com.dianping.shield.node.processor.ExposeProcessor;
import com.dianping.shield.node.processor.ExposeProcessorConfig;
import com.dianping.shield.node.useritem.ExposeConfig;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewInfoItem implements DynamicCell, Cloneable {

    /**
     * Both start at -1 and are copied into the exposure info only when the processor is first
     * built, so a setSectionRow call after that does not change reported values.
     */
    private int section;
    private int row;
    private CellProcessor<ViewInfoItem> processor;

    private CellModel data;

    public ViewInfoItem() {
        this.section = -1;
        this.row = -1;
        this.data = new CellModel();
    }

    private void initProcessor(final int index) {
        ExposeProcessorConfig config = new ExposeProcessorConfig();
        ExposeConfig exposeConfig = new ExposeConfig();
        Handler handler = new Handler(Looper.getMainLooper());
        JSONObject info = new JSONObject();
        // With no json, info stays an empty object and the expose config keeps its defaults.
        if (this.data.json != null) {
            exposeConfig.data = this.data.json.optString("data");
            exposeConfig.exposeDelay = this.data.json.optInt("exposeDelay");
            // canRepeatExpose allows unlimited exposures (Integer.MAX_VALUE); otherwise the item
            // is reported once.
            exposeConfig.repeatCount = this.data.json.optBoolean("canRepeatExpose", false) ? Integer.MAX_VALUE : 1;
            JSONObject json2 = this.data.json;
            try {
                info.put("row", this.row);
                info.put("section", this.section);
                info.put("index", index);
                info.put("data", json2.has("data") ? json2.opt("data") : new JSONObject());
                info.put("context", this.data.context == null ? new JSONObject() : this.data.context);
            } catch (JSONException e) {;
            }
        }

        exposeConfig.callback = new ItemExposeCallback() {
            @Override
            public void onExpose(@Nullable Object meta, int item, @Nullable CellNode cell, @Nullable ExposeInfo2 exposeInfo) {
                // The listener is read when exposure fires, but info was fixed when the processor
                // was built.
                if (data != null && data.listener != null) {
                    data.listener.onViewExpose(ViewInfoItem.this, data, info);
                }
            }
        };
        processor = new ExposeProcessor<>(config, exposeConfig, handler);
    }

    @SuppressWarnings("unchecked")
    public void onAppearanceChanged(CellNodeCallback<ViewInfoItem> event) {
        // Built lazily, so the index of the first appearance event is the one reported for all
        // later exposures.
        if (processor == null) {
            initProcessor(event.index);
        }

        // Each PARTLY_APPEAR or FULLY_APPEAR event goes to handleAppear and every other event to
        // handleDisappear; a null result does nothing.
        AppearanceEvent[] events = AppearanceEvent.eventsBetween(event.fromState, event.toState);
        int count;
        if (events != null) {
            AppearanceEvent[] allEvents = events;
            AppearanceEvent appearanceEvent = null;
            count = events.length;

            for (int i = 0; i < count; ++i) {
                appearanceEvent = allEvents[i];
                if (appearanceEvent != AppearanceEvent.PARTLY_APPEAR && appearanceEvent != AppearanceEvent.FULLY_APPEAR) {
                    processor.handleDisappear(appearanceEvent, event);
                } else {
                    processor.handleAppear(appearanceEvent, event);
                }
            }

        }
    }

    public void setSectionRow(int section, int row) {
        this.section = section;
        this.row = row;
    }

    @Override
    public CellModel getItem() {
        return data;
    }

    @Override
    public void bindProtocols(ProtocolProvider provider) {
        data.bindProtocols(provider);
    }

    public void setDataListener(Refreshable listener) {
        this.data.dataListener = listener;
    }

    /**
     * The item's json must not be null. Example: h 100 with topMargin 10 and bottomMargin 5 stores
     * a height of 85; the side margins reduce the full cell width the same way.
     */
    public void updateLayoutSize(HoloAgent agent, int h) {
        int width = DisplayUtils.cellWidthToPx(agent.getContext(), DynamicUtils.getCellWidth(agent));
        JSONObject marginInfo = getItem().json.optJSONObject("fixedMarginInfo");
        if (marginInfo != null) {
            h = h - marginInfo.optInt("topMargin") - marginInfo.optInt("bottomMargin");
            width = width - marginInfo.optInt("leftMargin") - marginInfo.optInt("rightMargin");
        }
        getItem().width = width;
        getItem().height = h;
    }

    /**
     * data is copied through CellModel.clone, while the processor reference and section/row are
     * copied as they are, so both objects share one ExposeProcessor.
     */
    @Override
    public Object clone() {
        Object item = null;
        try {
            item = super.clone();
            ViewInfoItem cell2 = (ViewInfoItem) item;
            if (cell2.data != null) {
                cell2.data = (CellModel) this.data.clone();
            }

        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return item;
    }
}
