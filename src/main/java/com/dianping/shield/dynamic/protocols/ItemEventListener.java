/*
 * Callbacks for a cell binding to and unbinding from its model, each given the cell and its event
 * map.
 */
package com.dianping.shield.dynamic.protocols;

import com.dianping.shield.dynamic.objects.CellModel;

import org.json.JSONObject;

public interface ItemEventListener {
    void onItemBind(DynamicCell cell, CellModel item, JSONObject viewEventMap);
    void onItemUnbind(DynamicCell cell, CellModel item, JSONObject viewEventMap);
}
