/*
 * Gson wrapper for a JSON object whose poiIdList array holds store ids.
 */
package com.meituan.retail.c.android.poi.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PoiIdList implements Serializable{

    @SerializedName("poiIdList")
    public ArrayList<Long> poiIdList;
}
