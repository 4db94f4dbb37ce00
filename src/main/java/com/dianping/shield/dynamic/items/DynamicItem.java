/*
 * Dynamic item backed by a CellModel that does all its view work in bindView. bindData parses JSON
 * and sets width from the agent's cell width, with height fixed at zero. bindView attaches a click
 * listener, applies margins, binds the model to the wrapper view and fires the bind callback only
 * when the identifier changed since the last bind. clone gives the copy its own CellModel.
 */
package com.dianping.shield.dynamic.items;

import android.text.TextUtils;
import android.view.View;

import com.dianping.agentsdk.agent.HoloAgent;
import com.dianping.shield.dynamic.objects.CellModel;
import com.dianping.shield.dynamic.protocols.ProtocolProvider;
import com.dianping.shield.dynamic.utils.DynamicUtils;
import com.dianping.shield.dynamic.views.DMWrapperView;
import com.dianping.util.DisplayUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicItem implements com.dianping.shield.dynamic.protocols.DynamicCell, Cloneable {

    private CellModel itemInfo;
    /**
     * Compared with boundIdentifier to decide whether bindView fires the bind callback.
     */
    public String identifier;
    private String boundIdentifier;

    private HoloAgent agent;

    public DynamicItem(HoloAgent agent) {
        this.agent = agent;
        itemInfo = new CellModel();
    }

    public void bindData(JSONObject jsonObject) {
        itemInfo.parseData(jsonObject);
        itemInfo.width = DisplayUtils.convertSize(agent.getContext(), DynamicUtils.getCellWidth(agent));
        itemInfo.height = 0;
    }

    /**
     * 绑定协议提供者
     */
    @Override
    public void bindProtocols(ProtocolProvider protocolProvider) {
        itemInfo.setProtocolProvider(protocolProvider);
    }

    @Override
    public CellModel getItem() {
        return itemInfo;
    }

    public void bindView(DMWrapperView dmWrapperView) {
        // When the wrapper is null or exposes no click view for this model, nothing happens: no
        // listener, no margins, no bind callback.
        if (dmWrapperView != null && dmWrapperView.getClickView(itemInfo) != null) {
            dmWrapperView.getClickView(itemInfo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JSONObject itemData = itemInfo.viewInfo;
                    JSONObject outputData = new JSONObject();
                    try {
                        outputData.put("data", itemData.has("data") ? itemData.opt("data") : new JSONObject());
                        outputData.put("context", itemInfo.context != null ? itemInfo.context : new JSONObject());
                    } catch (JSONException e) {
                    }
                    // The callback receives this item as the source and a payload of the view
                    // data's data field and context, each defaulting to an empty object.
                    itemInfo.clickCallback.handle(DynamicItem.this, itemInfo, outputData);
                }
            });
            dmWrapperView.setMarginByViewInfo(itemInfo.viewInfo);
            dmWrapperView.bindItem(agent, itemInfo);

            // 标识变化时才回调绑定事件
            if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(boundIdentifier) || !identifier.equals(boundIdentifier)) {
                JSONObject itemData = itemInfo.viewInfo;
                JSONObject outputData = new JSONObject();
                try {
                    outputData.put("data", itemData.has("data") ? itemData.opt("data") : new JSONObject());
                    outputData.put("context", itemInfo.context != null ? itemInfo.context : new JSONObject());
                } catch (JSONException e) {

                }
                itemInfo.bindCallback.handle(this, itemInfo, outputData);
                // Recorded after the callback so a repeat bindView with the same identifier stays
                // silent.
                boundIdentifier = identifier;
            }
        }
    }

    @Override
    public Object clone() {
        try {
            DynamicItem temp = (DynamicItem) super.clone();
            if (temp.itemInfo != null) {
                temp.itemInfo = (CellModel) this.itemInfo.clone();
            }

            if (temp.identifier != null) {
                temp.identifier = this.identifier;
            }

            return temp;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }
}
