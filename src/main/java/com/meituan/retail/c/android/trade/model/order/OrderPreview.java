/*
 * Holds the order preview that Gson reads from JSON: price lines, rules, coupons and their label,
 * a gift coupon, a card voucher, the address and the totals. The list and map getters pass their
 * fields through CollectionUtils.nonNull, while the single-object getters may return null, as
 * their annotations mark.
 */
package com.meituan.retail.c.android.trade.model.order;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.c.android.poi.model.ShippingAddress;
import com.meituan.retail.c.android.trade.model.UserSelectCouponList;
import com.meituan.retail.c.android.trade.model.label.Label;
import com.meituan.retail.client.android.utils.CollectionUtils;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 订单预览信息
 */
public class OrderPreview implements Serializable {
    @SerializedName("couponReducePrice")
    public long couponPrice;
    @SerializedName("coupons")
    public UserSelectCouponList coupons;
    @SerializedName("couponAssign")
    private OrderGiftCoupon giftCoupon;
    @SerializedName("itemStyleData")
    public Map<String, Label> labelMap;
    @SerializedName("priceInfo")
    private List<PreviewPrice> orderPriceList;
    @SerializedName("ruleInfo")
    private List<OrderRule> rules;
    @SerializedName("addressInfo")
    public ShippingAddress shippingAddress;
    @SerializedName("totalCount")
    private int totalCount;
    @SerializedName("totalPay")
    public long totalPay;
    @SerializedName("promotionPrice")
    public long totalReduced;
    @SerializedName("cardInfo")
    private OrderVoucher voucher;

    public OrderPreview() {
    }

    public List<PreviewPrice> getPriceList() {
        return CollectionUtils.nonNull(orderPriceList);
    }

    public Map<String, Label> getLabels() {
        return CollectionUtils.nonNull(labelMap);
    }

    @Nullable
    public Label getLabel(String key) {
        // Returns null both when the map was absent from the JSON and when the key is missing from
        // it.
        return labelMap == null ? null : labelMap.get(key);
    }

    @Nullable
    public String getCouponLabel() {
        return coupons == null ? null : coupons.couponLabel;
    }

    public void setCouponLabel(String text) {
        // Does nothing when no coupons object was parsed, so getCouponLabel keeps returning null.
        if (coupons != null) {
            coupons.couponLabel = text;
        }
    }

    @Nullable
    public OrderVoucher getVoucher() {
        return voucher;
    }

    public List<OrderSku> getSkuList() {
        // Returns the shared immutable empty list whatever was parsed; adding to it throws
        // UnsupportedOperationException.
        return Collections.emptyList();
    }

    public int getTotalCount() {
        return totalCount;
    }

    @Nullable
    public OrderGiftCoupon getGiftCoupon() {
        return giftCoupon;
    }

    public List<OrderRule> getRules() {
        return CollectionUtils.nonNull(rules);
    }
}
