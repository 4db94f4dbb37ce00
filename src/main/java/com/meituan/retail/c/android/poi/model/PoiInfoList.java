/*
 * Gson wrapper for a store list that accepts any of the JSON keys poiVOList, poiViews or poiInfos,
 * with a getter that returns an empty list in place of null.
 */
package com.meituan.retail.c.android.poi.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.common.android.utils.CollectionUtils;

import java.io.Serializable;
import java.util.List;

public class PoiInfoList implements Serializable {
    @SerializedName(value="poiVOList", alternate = {"poiViews","poiInfos"})
    public List<PoiInfo> poiInfoList;

    public List<PoiInfo> getPoiInfoList() {
        return CollectionUtils.nullToEmptyList(poiInfoList);
    }
}
