/*
 * Gson-mapped filter item holding an id, a type code and a group id/value pair. Both strings start
 * as "", so a field missing from the JSON reads as empty, not null.
 */
package com.meituan.retail.c.android.category.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class SecondLevelSiftItem implements Serializable {
    @SerializedName("itemId")
    public long itemId;
    @SerializedName("itemValue")
    public String itemValue = "";
    @SerializedName("itemType")
    public int itemType;
    @SerializedName("itemGroupId")
    public long itemGroupId;
    @SerializedName("itemGroupValue")
    public String itemGroupValue = "";
    public static ChangeQuickRedirect changeQuickRedirect;
}
