/*
 * One named category for Gson: categoryName plus the "serviceList" array, read into an ArrayList
 * of MyServiceInfo. MineContentModule holds three of these.
 */
package com.meituan.retail.c.android.model.mine;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.ArrayList;

public class MineContentItem implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("categoryName")
    public String categoryName;
    @SerializedName("serviceList")
    public ArrayList<MyServiceInfo> myServiceInfoList;
}
