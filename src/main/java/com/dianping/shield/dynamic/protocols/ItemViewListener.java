/*
 * Callback that handles a cell's model together with its view event map.
 */
package com.dianping.shield.dynamic.protocols;

import com.dianping.shield.dynamic.objects.CellModel;

import org.json.JSONObject;

public interface ItemViewListener {
    void handleItem(DynamicCell cell, CellModel item, JSONObject viewEventMap);
}
