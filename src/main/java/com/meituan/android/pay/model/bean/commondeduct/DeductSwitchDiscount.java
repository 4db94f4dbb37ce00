/*
 * Holds one float discount amount, filled by Gson from the JSON key "reduce", and can be written
 * with Java serialization.
 */
package com.meituan.android.pay.model.bean.commondeduct;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

@JsonBean
public class DeductSwitchDiscount implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fixed so serialized instances stay readable after the class changes.
     */
    private static final long serialVersionUID = 4302049167687648381L;
    @SerializedName("reduce")
    private float reduce;

    public float getReduce() {
        return reduce;
    }

    public void setReduce(float reduce) {
        this.reduce = reduce;
    }
}
