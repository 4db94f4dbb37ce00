/*
 * One discount row of PromotionRandomDiscount: its name and amount as plain strings. Gson fills
 * them from the JSON keys preferential_name and preferential_amount.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class PromotionDiscountDetail implements Serializable
{

    //Robust热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fixed so that serialized instances stay readable after compatible edits to the class.
     */
    private static final long serialVersionUID = -1640857079127227724L;

    @SerializedName("preferential_name")
    private String discountName;

    /**
     * Held as received. No arithmetic or number parsing happens in this class.
     */
    @SerializedName("preferential_amount")
    private String discountAmount;

    public String getDiscountAmount()
    {
        return discountAmount;
    }

    public String getDiscountName()
    {
        return discountName;
    }

    public void setDiscountName(String discountName)
    {
        this.discountName = discountName;
    }

    public void setDiscountAmount(String discountAmount)
    {
        this.discountAmount = discountAmount;
    }

    @Override
    public String toString()
    {
        // When a redirect is installed and PatchProxy.isSupport accepts this call, its string
        // replaces the one built below.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7831)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7831);
        } else {
            // Prints the amount before the name, the reverse of the field order.
            return "PromotionDiscountDetail{" +
                    "discountAmount='" + discountAmount + '\'' +
                    ", discountName='" + discountName + '\'' +
                    '}';
        }
    }
}
