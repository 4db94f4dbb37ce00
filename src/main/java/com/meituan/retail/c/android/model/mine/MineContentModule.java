/*
 * Groups three MineContentItem sections, read by Gson from the "orderModule", "serviceModule" and
 * "assetsModule" keys. Each section stays null when its key is absent from the JSON.
 */
package com.meituan.retail.c.android.model.mine;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class MineContentModule implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("orderModule")
    public MineContentItem orderModule;
    @SerializedName("serviceModule")
    public MineContentItem serviceModule;
    @SerializedName("assetsModule")
    public MineContentItem assetsModule;
}
