/*
 * Describes a random-discount promotion as mapped by Gson: the current and original money plus a
 * list of PromotionDiscountDetail rows. Money values stay strings, and nothing here compares or
 * subtracts them.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

@JsonBean
public class PromotionRandomDiscount implements Serializable
{

    //Robust热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fixed so that serialized instances stay readable after compatible edits to the class.
     */
    private static final long serialVersionUID = -6301116382541507320L;
    @SerializedName("current_money")
    private String currentMoney;

    @SerializedName("original_money")
    private String originalMoney;

    /**
     * The key "detail" here yields PromotionDiscountDetail elements. The same key in
     * PromotionCoupon yields coupon rows, so each class decides the element type.
     */
    @SerializedName("detail")
    private List<PromotionDiscountDetail> detailList;

    public String getCurrentMoney()
    {
        return currentMoney;
    }

    public String getOriginalMoney()
    {
        return originalMoney;
    }

    public List<PromotionDiscountDetail> getDetailList()
    {
        return detailList;
    }

    public void setCurrentMoney(String currentMoney)
    {
        this.currentMoney = currentMoney;
    }

    public void setOriginalMoney(String originalMoney)
    {
        this.originalMoney = originalMoney;
    }

    public void setDetailList(List<PromotionDiscountDetail> detailList)
    {
        this.detailList = detailList;
    }

    @Override
    public String toString()
    {
        // When a redirect is installed and PatchProxy.isSupport accepts this call, its string
        // replaces the one built below.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7815)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7815);
        } else {
            // The list prints through each PromotionDiscountDetail's own toString.
            return "PromotionRandomDiscount{" +
                    "currentMoney='" + currentMoney + '\'' +
                    ", originalMoney='" + originalMoney + '\'' +
                    ", detailList=" + detailList +
                    '}';
        }
    }
}
