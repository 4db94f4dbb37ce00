/*
 * Serializable search-tips request whose fields Gson maps to the JSON keys named in the
 * annotations. They carry user, page, coordinate, city, poi, medium and version values, and each
 * starts at its Java default of zero or null until set.
 */
package com.meituan.retail.c.android.ui.search;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class SearchTipsRequest implements Serializable {
    public static ChangeQuickRedirect patchRedirect;
    @SerializedName("userid")
    public long userId;
    /**
     * Page ids are sent as a JSON array under pageid and stay null unless assigned.
     */
    @SerializedName("pageid")
    public int[] pageid;
    @SerializedName("lat")
    public double lat;
    @SerializedName("lng")
    public double lng;
    @SerializedName("cityid")
    public long cityid;
    @SerializedName("poiId")
    public long poiId;
    @SerializedName("utmMedium")
    public String utmMedium;
    @SerializedName("version")
    public String version;
}
