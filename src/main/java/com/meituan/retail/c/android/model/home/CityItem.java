/*
 * Holds one city read by Gson: name, numeric id and initial come from their JSON keys, while
 * canLocation and type have field initializers of true and 2.
 */
package com.meituan.retail.c.android.model.home;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class CityItem implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("cityName")
    public String cityName;

    @SerializedName("cityId")
    public long cityId;

    public boolean canLocation = true;

    public int type = 2;

    @SerializedName("initial")
    public String initial;

}
