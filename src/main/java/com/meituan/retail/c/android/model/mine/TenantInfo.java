/*
 * Gson-mapped tenant settings: a privatePoi flag and int tenantId and poiId, each taken from the
 * JSON key of the same name. Missing keys leave false or 0.
 */
package com.meituan.retail.c.android.model.mine;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class TenantInfo implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("privatePoi")
    public boolean privatePoi;
    @SerializedName("tenantId")
    public int tenantId;
    @SerializedName("poiId")
    public int poiId;
}
