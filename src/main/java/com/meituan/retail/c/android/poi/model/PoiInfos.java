/*
 * Gson wrapper for a list of deliverable stores, read from poiVOList or poiInfos, whose toString
 * flattens every store into a single string for logs.
 */
package com.meituan.retail.c.android.poi.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.common.android.utils.CollectionUtils;

import java.io.Serializable;
import java.util.List;

public class PoiInfos implements Serializable {

    //获取可配送的Poi列表的返回结构

    @SerializedName(value="poiVOList", alternate = "poiInfos")
    public List<PoiInfo> poiInfoList;

    @Override
    public String toString() {
        // A null or empty list prints as an empty string, not "null".
        if(CollectionUtils.isEmpty(poiInfoList)){
            return "";
        }
        // Each store adds key:value pairs, every one followed by a comma, with nothing else
        // between stores; a store with poiId 3 begins "poiId:3,address:" and the whole string ends
        // in a comma.
        StringBuffer sb = new StringBuffer();
        for(PoiInfo info : poiInfoList){
            sb.append("poiId:");
            sb.append(info.poiId);
            sb.append(",");

            sb.append("address:");
            sb.append(info.address);
            sb.append(",");

            sb.append("cityId:");
            sb.append(info.cityId);
            sb.append(",");

            sb.append("poiName:");
            sb.append(info.poiName);
            sb.append(",");

            sb.append("latitude:");
            sb.append(info.latitude);
            sb.append(",");

            sb.append("latitude:");
            sb.append(info.latitude);
            sb.append(",");

            sb.append("longitude:");
            sb.append(info.longitude);
            sb.append(",");

            sb.append("servicePhone:");
            sb.append(info.servicePhone);
            sb.append(",");
        }
        return sb.toString();
    }
}
