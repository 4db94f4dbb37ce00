/*
 * Title plus an array of names. Both start empty, so omitted keys give "" and a zero-length array.
 */
package com.meituan.retail.c.android.category.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class DiscoveryWord implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("itemListName")
    public String[] itemListName = new String[0];
    @SerializedName("itemsTitle")
    public String itemsTitle = "";
}
