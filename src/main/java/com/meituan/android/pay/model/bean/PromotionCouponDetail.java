/*
 * One coupon row inside PromotionCoupon: its name and amount. Both are kept as the strings
 * delivered in JSON.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class PromotionCouponDetail implements Serializable
{

    //Robust热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fixed so that serialized instances stay readable after compatible edits to the class.
     */
    private static final long serialVersionUID = -3138047524459744650L;

    /**
     * The annotation still binds to couponName despite the blank line, so the JSON key coupon_name
     * fills it.
     */
    @SerializedName("coupon_name")
    
    private String couponName;

    /**
     * Kept as text, exactly as received. Nothing here parses or formats it as a number.
     */
    @SerializedName("coupon_amount")
    private String couponAmount;

    public String getCouponAmount()
    {
        return couponAmount;
    }

    public String getCouponName()
    {
        return couponName;
    }

    public void setCouponName(String couponName)
    {
        this.couponName = couponName;
    }

    public void setCouponAmount(String couponAmount)
    {
        this.couponAmount = couponAmount;
    }

    @Override
    public String toString()
    {
        // When a redirect is installed and PatchProxy.isSupport accepts this call, its string
        // replaces the one built below.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7798)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7798);
        } else {
            return "PromotionCouponDetail{" +
                    "couponName='" + couponName + '\'' +
                    ", couponAmount='" + couponAmount + '\'' +
                    '}';
        }
    }
}
