/*
 * Top-level JSON shape of the share data parameter: an array of share entries plus optional extra
 * data.
 */
package com.meituan.retail.elephant.initimpl.router.action.share;

import com.google.gson.annotations.SerializedName;

public class ShareRequest {
    @SerializedName("shareModels")
    public ShareModel[] shareModels;
    @SerializedName("extraData")
    public ShareExtraData extraData;
}
