/*
 * Plain data holder whose public fields Gson writes under the JSON keys in each @SerializedName,
 * so the Java field userId appears as "userid". Implementing Serializable also lets it pass
 * through Java serialization.
 */
package com.meituan.retail.c.android.category.components.search;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class SearchTipsRequest implements Serializable {

    public static ChangeQuickRedirect patchRedirect;

    @SerializedName("cityid")
    public long cityid;

    @SerializedName("lat")
    public double lat;

    @SerializedName("lng")
    public double lng;

    @SerializedName("poiId")
    public long poiId;

    @SerializedName("utmMedium")
    public String utmMedium;

    @SerializedName("userid")
    public long userId;

    @SerializedName("version")
    public String version;

    /**
     * Serialized as a JSON array of numbers; with Gson's default settings, a null array is left
     * out.
     */
    @SerializedName("pageid")
    public int[] pageid;

}
