/*
 * Gson-mapped, Serializable model of a user coupon block: header texts, a total count, button
 * label, color and link, an image URL and the list of coupon entries. Callers read the entries
 * through getCoupons, which passes the raw couponUserList through CollectionUtils.nullToEmptyList
 * instead of handing out the decoded field.
 */
package com.meituan.retail.c.android.model.coupon;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.common.android.utils.CollectionUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 处理用户券相关数据模型
 */
public class UserCoupon implements Serializable {

    @SerializedName("issueCouponCode")
    public int issueCouponCode;

    @SerializedName("title")
    public String title;

    @SerializedName("message")
    public String message;

    @SerializedName("total")
    public int total;

    @SerializedName("backgroundColor")
    public String backgroundColor;

    @SerializedName("btnLabel")
    public String btnLabel;

    @SerializedName("btnColor")
    public String btnColor;

    @SerializedName("btnLink")
    public String btnLink;

    @SerializedName("couponUserList")
    public List<UserCouponItem> couponUserList;

    @SerializedName("picURL")
    public String picURL;

    @SerializedName("invalidLabel")
    public String invalidLabel;

    /**
     * Use this over couponUserList directly when the JSON may omit the list.
     */
    public List<UserCouponItem> getCoupons() {
        return CollectionUtils.nullToEmptyList(couponUserList);
    }
}
