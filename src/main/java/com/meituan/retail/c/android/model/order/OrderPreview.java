/*
 * Holds an order preview that Gson reads from the JSON keys named in the @SerializedName
 * annotations: total pay, price rows, shipping address, per-item label styles, selected coupons,
 * coupon reduction, card voucher and item count. List and map getters delegate null handling to
 * CollectionUtils, while getLabel, getCouponLabel and getVoucher check for null themselves and may
 * return null. Most methods first ask PatchProxy.isSupport with the static changeQuickRedirect
 * whether to divert. When it says yes, they return the result of accessDispatch and skip their own
 * body.
 */
package com.meituan.retail.c.android.model.order;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.c.android.model.label.Label;
import com.meituan.retail.c.android.model.shippingaddress.ShippingAddress;
import com.meituan.retail.c.android.model.user.UserSelectCouponList;
import com.meituan.retail.android.utils.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class OrderPreview implements Serializable {
    /**
     * Static hook passed to every PatchProxy check in this class; while isSupport returns false,
     * the plain method bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("cardInfo")
    private OrderVoucher voucher;
    @SerializedName("totalPay")
    public long totalPay;
    @SerializedName("priceInfo")
    public List<OrderPriceInfo> orderPriceList;

    @SerializedName("addressInfo")
    public ShippingAddress shippingAddress;

    @SerializedName("itemStyleData")
    public Map<String, Label> labelMap;

    @SerializedName("coupons")
    public UserSelectCouponList coupons;

    @SerializedName("couponReducePrice")
    public long couponPrice;

    @SerializedName("totalCount")
    private int totalCount;

    public OrderPreview() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5d94f8fe4d420d552f74b83b01377ca0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5d94f8fe4d420d552f74b83b01377ca0", new Class[0], Void.TYPE);
        }
    }

    public List<OrderPriceInfo> getPriceList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "16c533787dd1caf0e403be145b94abf2", 4611686018427387904L, new Class[0], List.class)) {
            return (List<OrderPriceInfo>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "16c533787dd1caf0e403be145b94abf2", new Class[0], List.class);
        }
        // Unlike getLabel, this leaves null handling of the parsed list to
        // CollectionUtils.nonNullList instead of checking the field itself.
        return CollectionUtils.nonNullList(orderPriceList);
    }

    public Map<String, Label> getLabels() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "20ac2df424b03f75a4a3ab45b6d1c541", 4611686018427387904L, new Class[0], Map.class)) {
            return (Map<String, Label>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "20ac2df424b03f75a4a3ab45b6d1c541", new Class[0], Map.class);
        }
        return CollectionUtils.nonNullMap(labelMap);
    }

    @Nullable
    public Label getLabel(String labelKey) {
        if (PatchProxy.isSupport(new Object[]{labelKey}, this, changeQuickRedirect, false, "22cf83525d9855e17b342aa575a6082a", 4611686018427387904L, new Class[]{String.class}, Label.class)) {
            return (Label) PatchProxy.accessDispatch(new Object[]{labelKey}, this, changeQuickRedirect, false, "22cf83525d9855e17b342aa575a6082a", new Class[]{String.class}, Label.class);
        }
        // A null map, a missing key and a key mapped to null all give null, so callers must check
        // the result as @Nullable warns.
        return labelMap == null ? null : labelMap.get(labelKey);
    }

    @Nullable
    public String getCouponLabel() {
        // Gives null when the response had no "coupons" object, even if a label was set earlier
        // through setCouponLabel.
        return coupons == null ? null : coupons.couponLabel;
    }

    public void setCouponLabel(String couponLabel) {
        // The value is silently dropped when coupons is null, so a later getCouponLabel still
        // returns null.
        if (coupons != null) {
            coupons.couponLabel = couponLabel;
        }
    }

    @Nullable
    public OrderVoucher getVoucher() {
        return voucher;
    }

    public List<OrderSku> getSkuList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2aa2e7f639b520e8b921b64641d94bf5", 4611686018427387904L, new Class[0], List.class)) {
            return (List<OrderSku>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2aa2e7f639b520e8b921b64641d94bf5", new Class[0], List.class);
        }
        // Without a patch this returns Collections.emptyList(), which throws on add or remove, so
        // callers must copy it before changing it.
        return Collections.emptyList();
    }

    public int getTotalCount() {
        // Gson leaves this at 0 when "totalCount" is absent, because the constructor sets nothing.
        return totalCount;
    }
}
