/*
 * Wraps the JSON array under poiIdList as an ArrayList of Integer; Gson leaves it null, not empty,
 * when the key is absent.
 */
package com.meituan.retail.c.android.model.user;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.ArrayList;

public class PoiIdList implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("poiIdList")
    public ArrayList<Integer> poiIdList;
}
