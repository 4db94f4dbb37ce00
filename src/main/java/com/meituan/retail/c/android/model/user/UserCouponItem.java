/*
 * One coupon read by Gson: price, validity, rule and limit text, button labels and links, ids, and
 * a list of RuDetailItem entries. The getters for limitLabel, limitDetail, ruleDetail,
 * limitDetailLabel and limit turn null into an empty string, while isUsable just reports valid.
 * The fields count, gotCoupon and showGroup have no @SerializedName, so Gson maps them under their
 * own field names.
 */
package com.meituan.retail.c.android.model.user;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

public class UserCouponItem implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public UserCouponItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "59b1d106952a9db11091eab7feeb33a5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "59b1d106952a9db11091eab7feeb33a5", new Class[0], Void.TYPE);
        }
    }

    @SerializedName("reducePriceType")
    public int reducePriceType;

    @SerializedName("reducePrice")
    public String reducePrice;

    @SerializedName("valid")
    public boolean valid;

    @SerializedName("title")
    public String title;

    @SerializedName("validPoiList")
    public List<Integer> validPoiList;

    @SerializedName("ruleDetails")
    public List<RuDetailItem> ruleDetails;

    @SerializedName("validTime")
    public String validTime;

    @SerializedName("ruleChannel")
    public String ruleChannel;

    @SerializedName("limit")
    public String limit;

    @SerializedName("newCoupon")
    public boolean newCoupon;

    @SerializedName("gotoUse")
    public String gotoUse;

    @SerializedName("validPoiBtnLabel")
    public String validPoiBtnLabel;

    @SerializedName("validPoiBtnLink")
    public String validPoiBtnLink;

    public int count;
    public String gotCoupon;

    /**
     * Keys are crossed: JSON id fills couponId as a long, while JSON couponId fills couponParentId
     * as an int; swapping them would mix up the two values.
     */
    @SerializedName("id")
    public long couponId;

    @SerializedName("couponId")
    public int couponParentId;

    @SerializedName("priceLimit")
    public String priceLimit;

    @SerializedName("skuBlackList")
    public List<Long> skuBlackList;

    @SerializedName("expiredNoticeMsg")
    public String expiredNoticeMsg;

    @SerializedName("limitLabel")
    public String limitLabel;

    @SerializedName("limitDetail")
    public String limitDetail;
    /**
     * The coupon's own ruleDetail string, separate from the ruleDetail in each ruleDetails entry;
     * getRuleDetail reads only this one.
     */
    @SerializedName("ruleDetail")
    public String ruleDetail;

    @SerializedName("limitDetailLabel")
    public String limitDetailLabel;

    @SerializedName("limitDetailTitle")
    public String limitDetailTitle;

    @SerializedName("issued")
    public boolean issued;

    public boolean showGroup;

    public static class RuDetailItem implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("ruleDetail")
        public String ruleDetail;

        @SerializedName("validPoiBtnLabel")
        public String validPoiBtnLabel;

        @SerializedName("validPoiBtnLink")
        public String validPoiBtnLink;
    }

    /**
     * Returns valid unchanged, so a coupon whose JSON lacks the key reads as not usable.
     */
    public boolean isUsable() {
        return valid;
    }

    public String getLimitLabel() {
        // Null-safe like the four getters below it: an absent or null value comes back as "", so
        // callers can show it without a check.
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
