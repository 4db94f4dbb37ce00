/*
 * Callback told of an action on a cell, with its model and event map.
 */
package com.dianping.shield.dynamic.protocols;

import com.dianping.shield.dynamic.objects.CellModel;

import org.json.JSONObject;

public interface ItemActionListener {
    void onAction(DynamicCell cell, CellModel item, JSONObject viewEventMap);
}
