/*
 * Gson-mapped theme response; themeName is read from the JSON field themeName.
 */
package com.meituan.retail.core.android.skin.network;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SkinData implements Serializable {

    @SerializedName("themeName")
    public String themeName;
}
