// Stands in for the Picasso module library (com.dianping.picassomodule), outside this tree.
package com.dianping.picassomodule.items;

import org.json.JSONObject;

/** One item of a Picasso module: the view info its script computed for it. */
public class ItemModel {
    private JSONObject viewInfo;

    public ItemModel(JSONObject viewInfo) {
        this.viewInfo = viewInfo == null ? new JSONObject() : viewInfo;
    }

    public JSONObject getViewInfo() {
        return viewInfo;
    }
}
