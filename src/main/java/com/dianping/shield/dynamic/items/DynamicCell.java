/*
 * Wraps a CellModel as a dynamic cell whose bound JSON drives its size, a bind callback and a
 * click callback. bindData parses JSON into the model and derives width and height from the
 * agent's screen and content size. filterByData decides whether the cell is rebound and returned
 * for new data. notifyBound fires the bind callback when the cell identifier differs from the last
 * bound one and arms needsBinding, which bindView then consumes to attach a click listener once.
 * clone gives each copy its own CellModel.
 */
package com.dianping.shield.dynamic.items;

import android.text.TextUtils;
import android.view.View;

import com.dianping.shield.dynamic.agent.DynamicAgent;
import com.dianping.shield.dynamic.objects.CellModel;
import com.dianping.shield.dynamic.protocols.ProtocolProvider;
import com.dianping.shield.dynamic.utils.CellTypeHelper;
import com.dianping.shield.dynamic.utils.DynamicUtils;
import com.dianping.shield.dynamic.views.DMWrapperView;
import com.dianping.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicCell implements com.dianping.shield.dynamic.protocols.DynamicCell, Cloneable {

    protected ViewInfoItem cellInfoHolder;

    protected CellModel itemInfo;

    public String cellIdentifier;

    /**
     * Identifier last reported through the bind callback; compared with cellIdentifier to suppress
     * repeat bind events.
     */
    protected String boundIdentifier;

    /**
     * Set by notifyBound and cleared by bindView, so a click listener is attached once after each
     * new bind.
     */
    protected boolean needsBinding;

    public DynamicAgent agent;

    public DynamicCell() {
        itemInfo = new CellModel();
    }

    /**
     * A null argument leaves the model unchanged; agent must be set first because its context and
     * dimensions are read.
     */
    public void bindData(JSONObject jsonObject) {
        if (jsonObject != null) {
            itemInfo.parseData(jsonObject);
            itemInfo.width = CellTypeHelper.getWidth(DisplayUtils.convertSize(agent.getContext(), DynamicUtils.getAgentScreenWidth(agent)), itemInfo.viewInfo);
            itemInfo.height = CellTypeHelper.getHeight(DisplayUtils.convertSize(agent.getContext(), DynamicUtils.getAgentContentHeight(agent)), itemInfo.viewInfo) - CellTypeHelper.getHeightOffset();
        }
    }

    /**
     * Returns an empty list when no view data is bound; identifiable cells are rebound and
     * returned only when the incoming JSON changes their identity, others are returned as they are
     * without rebinding.
     */
    public List<com.dianping.shield.dynamic.protocols.DynamicCell> filterByData(JSONObject jsonObject) {
        List<com.dianping.shield.dynamic.protocols.DynamicCell> dynamicCells = new ArrayList<>();

        if (itemInfo.viewInfo == null) {
            return dynamicCells;
        }

        if (itemInfo.isIdentifiable()) {
            if (DynamicUtils.isIdentityChanged(itemInfo.viewInfo, jsonObject)) {
                bindData(jsonObject);
                dynamicCells.add(this);
            }
        } else {
            dynamicCells.add(this);
        }

        return dynamicCells;
    }

    public void notifyBound() {
        // Fires when either identifier is empty or they differ; e.g. cellIdentifier "b" after
        // boundIdentifier "a" fires once, and a second call with "b" does nothing.
        if (TextUtils.isEmpty(cellIdentifier) || TextUtils.isEmpty(boundIdentifier) || !cellIdentifier.equals(boundIdentifier)) {
            JSONObject itemData = itemInfo.viewInfo;
            JSONObject outputData = new JSONObject();
            try {
                // Payload carries the view data's data field and the model context, each
                // defaulting to an empty object.
                outputData.put("data", itemData.has("data") ? itemData.opt("data") : new JSONObject());
                outputData.put("context", itemInfo.context != null ? itemInfo.context : new JSONObject());
            } catch (JSONException e) {
            }
            if (itemInfo.bindCallback != null) {
                itemInfo.bindCallback.handle(this, itemInfo, outputData);
            }
            boundIdentifier = cellIdentifier;
            needsBinding = true;
        }
    }

    public void bindView(DMWrapperView dmWrapperView) {
        // Runs only after notifyBound armed needsBinding and the wrapper exposes a click view for
        // this model.
        if (needsBinding && dmWrapperView.getClickView(itemInfo) != null) {
            dmWrapperView.getClickView(itemInfo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JSONObject itemData = DynamicCell.this.itemInfo.viewInfo;
                    JSONObject outputData = new JSONObject();
                    try {
                        outputData.put("data", itemData.has("data") ? itemData.opt("data") : new JSONObject());
                        outputData.put("context", DynamicCell.this.itemInfo.context != null ? DynamicCell.this.itemInfo.context : new JSONObject());
                    } catch (JSONException e) {

                    }
                    if (DynamicCell.this.itemInfo.clickCallback != null) {
                        DynamicCell.this.itemInfo.clickCallback.handle(DynamicCell.this.cellInfoHolder, DynamicCell.this.itemInfo, outputData);
                    }
                }
            });

            // Cleared so later bindView calls for the same bound identifier keep the existing
            // listener.
            needsBinding = false;
        }
    }

    @Override
    public CellModel getItem() {
        return itemInfo;
    }

    /**
     * 绑定协议提供者
     */
    @Override
    public void bindProtocols(ProtocolProvider protocolProvider) {
        itemInfo.setProtocolProvider(protocolProvider);
    }

    @Override
    public Object clone() {
        try {
            DynamicCell temp = (DynamicCell) super.clone();
            if (temp.itemInfo != null) {
                temp.itemInfo = (CellModel) this.itemInfo.clone();
            }

            if (temp.cellIdentifier != null) {
                temp.cellIdentifier = this.cellIdentifier;
            }

            return temp;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

}
