/*
 * Request body for a cart operation at one poiId: the operation type and source, the products
 * involved as untyped objects, and a flowId, with a toString that lists them all.
 */
package com.meituan.retail.c.android.model.blg;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

public class BlgCartReqParam implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public long poiId;
    public String cartOpType;
    public String cartOpSource;
    /**
     * The element type is Object, so Gson serializes each entry by its runtime class.
     */
    public List<Object> cartOpProducts;
    @SerializedName("flowId")
    public int flowId;

    public BlgCartReqParam() {
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bc8e8bd688e852dc6db81770543b7e94", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bc8e8bd688e852dc6db81770543b7e94");
        }
        // Strings are quoted, numbers are printed bare, and cartOpProducts uses List.toString.
        return "BlgCartReqParam{" +
                "poiId=" + poiId +
                ", cartOpType='" + cartOpType + '\'' +
                ", cartOpSource='" + cartOpSource + '\'' +
                ", cartOpProducts=" + cartOpProducts +
                ", flowId=" + flowId +
                '}';
    }
}
