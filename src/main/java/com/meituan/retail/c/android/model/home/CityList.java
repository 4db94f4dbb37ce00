/*
 * Wraps the JSON array under the key cityList as CityItem objects; Gson leaves the list null when
 * that key is absent.
 */
package com.meituan.retail.c.android.model.home;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class CityList implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("cityList")
    public List<CityItem> cityList;
}
