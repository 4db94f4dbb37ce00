/*
 * Wraps a single dynamic view as one cell whose CellModel takes the section JSON as its viewInfo.
 * The model's width is the available cell width in dp minus horizontal margins. parseCells reports
 * this cell on first use or when the data changed. setSectionRow sends row, section, data and
 * context to the model's event handler.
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

/**
 * 一个cell里只有一个view的情况
 * */
public class ViewCell extends DynamicItemBase implements DynamicCell, Cloneable{
    /**
     * Replaced by a cloned copy in clone, so a clone never shares its model.
     */
    private CellModel cellModel;

    public ViewCell(HoloAgent a) {
        super(a);
        cellModel = new CellModel();
    }

    @Override
    public void updateMargin() {
        cellModel.setViewInfo(jsonInfo);
        int horizontalMargin = getHorizontalMargin();
        // px width converted to dp before subtracting margins, e.g. 1080 px at density 3 gives
        // 360, minus a margin of 30 gives 330.
        cellModel.width = DisplayUtils.px2dp(agent.getContext(),DynamicUtils.getCellWidth(agent)) - horizontalMargin;
    }

    @Override
    public CellState getDynamicConfig() {
        return itemState;
    }

    @Override
    public CellModel getModel() {
        return cellModel;
    }

    @Override
    public List<DynamicCell> parseCells(JSONObject data) {
        List<DynamicCell> cellRefs = new ArrayList<>();
        // When the model reports needsUpdate, new data is applied only if
        // DynamicUtils.isDataChanged says so; otherwise it is always applied. The result holds
        // this cell or is empty.
        if (cellModel.needsUpdate()) {
            if(DynamicUtils.isDataChanged(jsonInfo,data)){
                updateData(data);
                cellRefs.add(this);
            }
        } else {
            updateData(data);
            cellRefs.add(this);
        }
        return cellRefs;
    }

    @Override
    public void bindProtocols(ProtocolProvider k) {
        cellModel.bindProtocols(k);
    }

    @Override
    public void setSectionRow(int section, int row) {
        JSONObject viewInfo = cellModel.viewInfo;
        JSONObject object = new JSONObject();
        try {
            object.put("row", row);
            object.put("section", section);

            // Missing "data" or context becomes an empty object so the handler always gets both
            // keys; a JSONException is swallowed and may leave the payload partial.
            object.put("data", viewInfo.has("data") ? viewInfo.opt("data") : new JSONObject());
            object.put("context", cellModel.context != null ? cellModel.context : new JSONObject());
        } catch (JSONException e) {}

        cellModel.eventHandler.dispatch(this, cellModel, object);
    }

    @Override
    public DynamicCell findCell(String identify) {
        // Matches against jsonInfo, the section JSON, rather than the model's viewInfo.
        if (identify.equals(jsonInfo.optString("identifier"))) {
            return this;
        }
        return null;
    }

    @Override
    public Object clone(){
        try{
            // Fields other than the model stay shared with the original after the shallow
            // super.clone.
            ViewCell cloneViewCell = (ViewCell) super.clone();
            if(cloneViewCell.cellModel!=null){
                cloneViewCell.cellModel = (CellModel) this.cellModel.clone();
            }

            return cloneViewCell;
        }catch (CloneNotSupportedException e){
            e.printStackTrace();
        }
        return null;
    }
}
