/*
 * Gson-mapped popup description: an integer id plus an icon URL and a jump URL, each read from the
 * JSON key of the same name.
 */
package com.meituan.retail.commerce.android.trade.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class PopupInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("popupId")
    public int popupId;

    @SerializedName("iconUrl")
    public String iconUrl;

    @SerializedName("jumpUrl")
    public String jumpUrl;

}
