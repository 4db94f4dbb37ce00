/*
 * Gson wrapper whose single field maps the "serviceList" key to a list of MineBubbleItem entries,
 * while the same key holds MyServiceInfo entries in MineContentItem.
 */
package com.meituan.retail.c.android.model.mine;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class MineContentBubble implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("serviceList")
    public List<MineBubbleItem> serviceList;
}
