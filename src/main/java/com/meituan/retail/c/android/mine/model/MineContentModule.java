/*
 * Top-level content payload with three MineContentItem groups (service, assets and order) plus a
 * list of MineBubbleItem; Gson fills each field from its JSON key and leaves it null when absent.
 */
package com.meituan.retail.c.android.mine.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class MineContentModule implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    //服务模块
    @SerializedName("serviceModule")
    public MineContentItem serviceModule;
    //资产模块
    @SerializedName("assetsModule")
    public MineContentItem assetsModule;
    //订单模块
    @SerializedName("orderModule")
    public MineContentItem orderModule;
    //气泡
    @SerializedName("serviceList")
    public List<MineBubbleItem> serviceList;
}
