/*
 * Plain field holder for a cell's hover type, extra JSON data, default cell type and index.
 */
package com.dianping.shield.dynamic.objects;

import com.dianping.shield.dynamic.utils.DMConstant;

import org.json.JSONObject;

public class DynamicCellConfig {
    public DMConstant.HoverType hoverType;
    public JSONObject extraData;
    public DMConstant.DefaultCellType defaultCellType;
    public int index;
}
