/*
 * Tenant id, store id and a privatePoi flag, bound by Gson to the JSON keys tenantId, poiId and
 * privatePoi.
 */
package com.meituan.retail.c.android.mine.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class TenantInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("privatePoi")
    public boolean privatePoi;

    @SerializedName("tenantId")
    public int tenantId; // 租户id

    @SerializedName("poiId")
    public int poiId; //poi id
}
