/*
 * Fields of a search-suggestion request, mapped to the JSON keys in each SerializedName. userId
 * uses the key "userid", and pageid is an int array. Numeric fields are primitives, so unset ones
 * serialize as 0.
 */
package com.meituan.retail.c.android.model.search;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class SearchTipsRequest implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("version")
    public String version;

    @SerializedName("cityid")
    public long cityid;

    @SerializedName("userid")
    public long userId;

    @SerializedName("utmMedium")
    public String utmMedium;

    @SerializedName("lat")
    public double lat;

    @SerializedName("lng")
    public double lng;

    @SerializedName("poiId")
    public long poiId;

    @SerializedName("pageid")
    public int[] pageid;
}
