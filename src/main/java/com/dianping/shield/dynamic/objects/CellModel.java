package com.dianping.shield.dynamic.objects;

import org.json.JSONObject;

/**
 * The view model of one dynamic cell as its script sees it; stateInfo holds the cell's UI state
 * (such as "selected") that is handed back to the script.
 */
public class CellModel {
    public JSONObject stateInfo;
}
