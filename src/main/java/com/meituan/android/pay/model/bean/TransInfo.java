/*
 * Holds two float amounts parsed from JSON, the current and the previous period's out amount, and
 * can be passed along through Java serialization.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

@JsonBean
public class TransInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 5388101304382982728L;

    /**
     * A missing "outmoney" key leaves 0, so a zero amount cannot be told apart from an absent one.
     */
    @SerializedName("outmoney")
    private float outMoney;                //出账金额
    @SerializedName("last_outmoney")
    private float lastOutMoney;            //上期出账金额

    public float getOutMoney() {
        return outMoney;
    }

    public void setOutMoney(float outMoney) {
        this.outMoney = outMoney;
    }

    public float getLastOutMoney() {
        return lastOutMoney;
    }

    public void setLastOutMoney(float lastOutMoney) {
        this.lastOutMoney = lastOutMoney;
    }

}
