/*
 * Gson-mapped, Serializable model of one coupon entry: ids, titles, limit texts, validity, button
 * labels and links, the store list and rule details. Several fields accept alternate JSON keys. A
 * few fields (isLastBestCoupon, showGroup, gotCoupon) carry no annotation, so Gson maps them by
 * their field names. The string getters return an empty string in place of null, and isUsable
 * reports the valid flag.
 */
package com.meituan.retail.c.android.model.coupon;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserCouponItem implements Serializable {
    @SerializedName("typeDesc")
    public String typeDesc;
    /**
     * Filled from either the JSON key "id" or "couponCode"; the JSON key "couponId" goes to
     * couponParentId below, not here.
     */
    @SerializedName(value = "id", alternate = "couponCode")
    public long couponId;
    @SerializedName("couponId")
    public long couponParentId;
    @SerializedName("title")
    public String title;
    @SerializedName("limit")
    public String limit;
    @SerializedName("skuBlackList")
    public List<Long> skuBlackList;
    @SerializedName("limitDetailLabel")
    public String limitDetailLabel;
    @SerializedName("limitLabel")
    public String limitLabel;
    @SerializedName("validTime")
    public String validTime;
    //是否是新人券
    @SerializedName(value = "newCoupon", alternate = "fresh")
    public boolean newCoupon;
    /**
     * Accepts "expiredNoticeMsg" or "expiredNotice" from the payload.
     */
    @SerializedName(value = "expiredNoticeMsg", alternate = "expiredNotice")
    public String expiredNoticeMsg;
    @SerializedName("limitDetailTitle")
    public String limitDetailTitle;
    /**
     * No annotation: Gson maps this field and showGroup by their own field names.
     */
    public boolean isLastBestCoupon;
    public boolean showGroup;
    @SerializedName("priceLimit")
    public String priceLimit;
    @SerializedName(value = "valid")
    public boolean valid;
    //标识券的使用状态
    @SerializedName("gotoUse")
    public String gotoUse;
    @SerializedName("btnLabel")
    public String btnLabel;
    @SerializedName("btnLink")
    public String btnLink;

    //计费标识
    @SerializedName("ruleChannel")
    public String ruleChannel;

    //用户是否领取
    @SerializedName("issued")
    public boolean issued;

    //券是否有效标识：半透明浮层内，领取到去凑单的按钮：提示语
    @SerializedName("validPoiBtnLabel")
    public String validPoiBtnLabel;

    //券是否有效标识：半透明浮层内，领取到去凑单的按钮：跳转链接
    @SerializedName("validPoiBtnLink")
    public String validPoiBtnLink;

    @SerializedName("reducePrice")
    public String reducePrice;

    //券的类型（现金券）
    @SerializedName("reducePriceType")
    public int reducePriceType;

    //商家券认定标识
    @SerializedName("overlayCategory")
    public int overlayCategory;

    //券适用的门店列表
    @SerializedName("validPoiList")
    public List<Integer> validPoiList;

    //限制使用的描述
    @SerializedName("limitDetail")
    public String limitDetail;

    //商家券的描述
    @SerializedName("ruleDetails")
    public List<Object> ruleDetails;

    @SerializedName("ruleDetail")
    public String ruleDetail;

    // list的领取或使用按钮状态
    public String gotCoupon;


    /**
     * Returns the same value as the valid field; no other field affects it.
     */
    public boolean isUsable() {
        return valid;
    }

    /**
     * Returns "" when limitLabel was absent in the JSON; the getters below follow the same rule
     * for their own fields.
     */
    public String getLimitLabel() {
        return limitLabel == null ? "" : limitLabel;
    }

    public String getLimitDetail() {
        return limitDetail == null ? "" : limitDetail;
    }

    public String getRuleDetail() {
        return ruleDetail == null ? "" : ruleDetail;
    }

    public String getLimitDetailLabel() {
        return limitDetailLabel == null ? "" : limitDetailLabel;
    }

    public String getLimit() {
        return limit == null ? "" : limit;
    }
}
