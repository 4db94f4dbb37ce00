/*
 * One named group of services: categoryName labels it, and the JSON array serviceList becomes the
 * ArrayList of MyServiceInfo in myServiceInfoList.
 */
package com.meituan.retail.c.android.mine.model;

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
