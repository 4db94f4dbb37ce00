/*
 * Wraps one TouchPayInfo, read from the JSON key "touchPay" through Gson's SerializedName, behind
 * a getter and setter. Being Serializable, the whole page data can travel between components as a
 * single value.
 */
package com.meituan.android.payaccount.paymanager.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class TouchPayPageData implements Serializable {

    private static final long serialVersionUID = -4929553937807555960L;
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("touchPay")
    private TouchPayInfo payInfo;

    public TouchPayPageData() {
        // The constructor does nothing but this check. When a patch is registered in
        // changeQuickRedirect, it is dispatched and the constructor returns early.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "cd63810025662df691f6eb0c3bf36713", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "cd63810025662df691f6eb0c3bf36713", new Class[0], Void.TYPE);
            return;
        }
    }

    public TouchPayInfo getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(TouchPayInfo payInfo) {
        this.payInfo = payInfo;
    }
}
