/*
 * Wraps one JSON object as a model with exactly one cell: the constructor parses the JSON into the
 * view info of a single ViewInfoItem, and every later getter, setter, lookup and clone works on
 * that same item.
 */
package com.dianping.shield.dynamic.objects;

import com.dianping.shield.dynamic.items.ViewInfoItem;
import com.dianping.shield.dynamic.protocols.DynamicCell;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 组件对象
 */
public class DynamicCellObject extends AbstractCellModel{

    public ViewInfoItem item;

    public DynamicCellObject(JSONObject json){
        this.json = json;
        item = new ViewInfoItem();
        // Parsing happens once here, so later changes to the JSON do not reach the view info
        // unless it is parsed again.
        item.getViewInfo().parseJson(this.json);
    }

    @Override
    public boolean isSingleCell() {
        return true;
    }

    @Override
    public ViewInfoItem getCurrentCell() {
        return item;
    }

    @Override
    public void setSectionIndex(int sectionIndex) {
        item.getViewInfo().sectionIndex = sectionIndex;
    }

    @Override
    public void setCellType(int cellType) {
        item.getViewInfo().cellType = cellType;
    }

    @Override
    public List<DynamicCell> getCells() {
        // A fresh list is built on each call, always holding just the one item.
        List<DynamicCell> list = new ArrayList<>();

        list.add(item);
        return list;
    }

    @Override
    public DynamicCell findCell(String identifier) {
        // Matches only when the given identifier equals the item's own JSON "identifier" field;
        // any other value returns null.
        if(item != null && identifier.equals(item.getViewInfo().jsonData.optString("identifier"))){
            return item;
        }
        return null;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        DynamicCellObject dynamicCellObject = (DynamicCellObject)super.clone();
        if(dynamicCellObject.item != null){
            // super.clone copies fields shallowly, so without this step the copy and the original
            // would share one item.
            dynamicCellObject.item = (ViewInfoItem)this.item.clone();
        }
        return dynamicCellObject;
    }
}
