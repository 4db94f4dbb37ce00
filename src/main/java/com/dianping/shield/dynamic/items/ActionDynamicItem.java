/*
 * Represents one list cell described by JSON that also carries lists of actions read from its
 * leading and trailing action configurations. parseCells decides whether incoming JSON replaces
 * the current data. updateMargin copies jsonInfo into the CellModel, subtracts margins from the
 * cell width and rebuilds the action list, and getItem hands that model to the renderer.
 * setSectionRow sends an exposure payload through the model's callback, and clone gives each copy
 * its own CellModel.
 */
package com.dianping.shield.dynamic.items;

import com.dianping.agentsdk.agent.HoloAgent;
import com.dianping.agentsdk.framework.DisplayUtils;
import com.dianping.shield.dynamic.objects.CellModel;
import com.dianping.shield.dynamic.objects.CellState;
import com.dianping.shield.dynamic.objects.DynamicActionInfo;
import com.dianping.shield.dynamic.protocols.DynamicCell;
import com.dianping.shield.dynamic.protocols.ProtocolProvider;
import com.dianping.shield.dynamic.utils.DMConstant;
import com.dianping.shield.dynamic.utils.DynamicUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActionDynamicItem extends DynamicItemBase implements DynamicCell, Cloneable {

    private CellModel model;
    public SectionItem container;
    /**
     * Rebuilt on every updateMargin, with the leading actions first and the trailing actions after
     * them.
     */
    public List<DynamicActionInfo> actions;

    public ActionDynamicItem(HoloAgent agent, SectionItem sectionItem) {
        super(agent);
        this.container = sectionItem;
        this.model = new CellModel();
        actions = new ArrayList<>();
    }

    @Override
    public void updateMargin() {
        model.updateData(jsonInfo);

        // Width in dp is the agent's cell width minus the horizontal margins. With showArrow, the
        // configured right margin plus 7 is also removed: with horizontal margins of 30 and no
        // rightMargin set, 375 - (30 + 7 + 7) = 331.
        int horizontalMargin = getHorizontalMargin();
        if(jsonInfo.optBoolean("showArrow")){
            horizontalMargin += getConfiguredRightMargin() + 7 ;
        }
        model.cellWidth = DisplayUtils.px2dip(agent.getContext(), DynamicUtils.getCellWidth(agent)) - horizontalMargin;

        // Assigning a fresh list instead of clearing the old one leaves any earlier clone
        // unchanged, since the shallow copy shares the old list.
        actions = new ArrayList<>();
        parseActions(jsonInfo.optJSONObject("leadingActionsConfiguration"));
        parseActions(jsonInfo.optJSONObject("trailingActionsConfiguration"));
    }

    private void parseActions(JSONObject jsonObject){
        // A missing configuration or a missing actions array adds nothing; each entry defaults to
        // an empty title and a #CCCCCC background.
        if(jsonObject != null && jsonObject.optJSONArray("actions") != null ){
            JSONArray jsonArray = jsonObject.optJSONArray("actions");
            for(int i = 0; i < jsonArray.length(); i++){
                JSONObject item = jsonArray.optJSONObject(i);
                DynamicActionInfo actionInfo = new DynamicActionInfo();
                actionInfo.title = item.optString("title", "");
                actionInfo.backgroundColor = item.optString("backgroundColor", "#CCCCCC");
                actionInfo.imageBase64 = item.optString("imageBase64");
                actionInfo.actionCallBack = item.optString("actionCallBack");
                // The style is the enum constant at the given ordinal, which is the first constant
                // when style is absent.
                actionInfo.style = DMConstant.ContextActionStyle.values()[item.optInt("style")];
                actions.add(actionInfo);
            }
        }
    }


    @Override
    public int getRightMargin() {
        if(jsonInfo.optBoolean("showArrow")){
           return DynamicUtils.getRightCellMargin(agent);
        }else{
            return super.getRightMargin();
        }
    }

    // 取配置的rightMargin，未配置或为0时用7
    private int getConfiguredRightMargin(){
        int result = 0;
        if(marginInfo != null && marginInfo.has("rightMargin")) {
            result = marginInfo.optInt("rightMargin");
        }
        if(result == 0){
            result = 7;
        }
        return result;
    }

    @Override
    public CellState getDynamicConfig() {
        return this.itemState;
    }

    @Override
    public CellModel getItem() {
        return model;
    }

    /**
     * 需要检查时，只有数据有变化才更新并返回自身
     *
     * @param jsonObject 更新过来的数据
     */
    @Override
    public List<DynamicCell> parseCells(JSONObject jsonObject) {
        // Returns an empty list when the check finds no change, so nothing is refreshed; otherwise
        // the list holds only this item.
        List<DynamicCell> matchingCells = new ArrayList<>();

        if (model.needsCheck()) {
            if (DynamicUtils.isDataChanged(jsonInfo, jsonObject)) {
                updateData(jsonObject);
                matchingCells.add(this);
            }
        } else {
            updateData(jsonObject);
            matchingCells.add(this);
        }

        return matchingCells;
    }

    @Override
    public void bindProtocols(ProtocolProvider protocols) {
        this.model.bindProtocols(protocols);
    }

    public void setContainer(SectionItem container) {
        this.container = container;
    }

    @Override
    public void setSectionRow(int section, int row) {
        JSONObject viewInfo = this.model.jsonData;

        JSONObject postData = new JSONObject();
        try {
            postData.put("row", row);
            postData.put("section", section);
            // Missing data or context becomes an empty object; a JSONException from put is
            // swallowed, which can leave the payload partly filled.
            postData.put("data", viewInfo.has("data") ?  viewInfo.opt("data") : new JSONObject());
            postData.put("context", model.contextData != null ?  model.contextData : new JSONObject());
        } catch (JSONException e) {
        }

        // Runs on every call, so each new position reports an exposure.
        this.model.exposeCallback.invoke(this, model, postData);
    }

    @Override
    public DynamicCell findCell(String identifier) {
        if (identifier.equals(jsonInfo.optString("identifier"))) {
            return this;
        }
        return null;
    }

    @Override
    public Object clone() {
        try {
            // Object.clone copies the fields shallowly, and only the model is cloned again, so
            // actions, container and jsonInfo stay shared. Returns null if cloning fails.
            ActionDynamicItem result = (ActionDynamicItem) super.clone();
            if (result.model != null) {
                result.model = (CellModel) this.model.clone();
            }
            return result;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

}
