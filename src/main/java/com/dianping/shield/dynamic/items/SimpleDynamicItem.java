/*
 * Represents a plain list cell described by JSON. parseCells decides whether incoming JSON
 * replaces the current data, updateMargin copies jsonInfo into the CellModel and sets its width,
 * and getItem hands that model to the renderer. setSectionRow reports an exposure through the
 * model's callback.
 */
package com.dianping.shield.dynamic.items;

import com.dianping.agentsdk.agent.HoloAgent;
import com.dianping.agentsdk.framework.DisplayUtils;
import com.dianping.shield.dynamic.objects.CellModel;
import com.dianping.shield.dynamic.objects.CellState;
import com.dianping.shield.dynamic.protocols.DynamicCell;
import com.dianping.shield.dynamic.protocols.ProtocolProvider;
import com.dianping.shield.dynamic.utils.DynamicUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleDynamicItem extends DynamicItemBase implements DynamicCell, Cloneable {

    /**
     *  model层里需要传递的一些数据放到这里
     */
    private CellModel itemModel;

    public SimpleDynamicItem(HoloAgent agent) {
        super(agent);
        this.itemModel = new CellModel();
    }

    @Override
    public void updateMargin() {
        itemModel.updateData(jsonInfo);

        int horizontalMargin = getHorizontalMargin();
        // Width is the cell width in dp minus the horizontal margins, for example 375 - 30 = 345.
        itemModel.cellWidth = DisplayUtils.px2dip(agent.getContext(), DynamicUtils.getCellWidth(agent)) - horizontalMargin;
    }

    @Override
    public CellState getDynamicConfig() {
        return itemState;
    }

    @Override
    public CellModel getItem() {
        return this.itemModel;
    }

    /**
     * 需要检查时，只有数据有变化才更新并返回自身
     *
     * @param jsonObject 更新过来的数据
     */
    @Override
    public List<DynamicCell> parseCells(JSONObject jsonObject) {
        // When the model needs a check, unchanged data gives an empty list and no update;
        // otherwise the list holds only this item.
        List<DynamicCell> matchingCells = new ArrayList<>();
        if(this.itemModel.needsCheck()){
            if (DynamicUtils.isDataChanged(jsonInfo, jsonObject)) {
                updateData(jsonObject);
                matchingCells.add(this);
            }
        }else{
            updateData(jsonObject);
            matchingCells.add(this);
        }
        return matchingCells;
    }

    @Override
    public void bindProtocols(ProtocolProvider protocols) {
        itemModel.bindProtocols(protocols);
    }

    @Override
    public void setSectionRow(int section, int row) {
        JSONObject viewInfo = this.itemModel.jsonData;

        JSONObject postData = new JSONObject();
        try {
            postData.put("row", row);
            postData.put("section", section);
            // Missing data or context becomes an empty object, and a JSONException is swallowed,
            // which can leave a partial payload. The callback fires on every call.
            postData.put("data", viewInfo.has("data") ?  viewInfo.opt("data") : new JSONObject());
            postData.put("context", itemModel.contextData != null ?  itemModel.contextData : new JSONObject());
        } catch (JSONException e) {
        }

        this.itemModel.exposeCallback.invoke(this, itemModel, postData);
    }

    @Override
    public DynamicCell findCell(String identifier) {
        // Compares with the identifier in jsonInfo and returns null when it does not match.
        if (identifier.equals(jsonInfo.optString("identifier"))) {
            return this;
        }
        return null;
    }

    @Override
    public Object clone() {
        try {
            // Only itemModel is cloned again; the other fields stay shared. Returns null if
            // cloning fails.
            SimpleDynamicItem result = (SimpleDynamicItem) super.clone();
            if (result.itemModel != null) {
                result.itemModel = (CellModel) itemModel.clone();
            }
            return result;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }
}
