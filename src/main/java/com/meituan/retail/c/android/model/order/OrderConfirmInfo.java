/*
 * Holds the order-confirmation payload, which Gson fills from the JSON keys named by
 * @SerializedName, plus a few plain fields, and offers read helpers for its collections.
 * getSkuList decides where the items come from: the per-package lists when packageInfo is
 * non-empty, otherwise the flat skuProductInfo list. OrderSkuFragment pairs each of those items
 * with a label from the itemStyleData map. Most methods first ask PatchProxy whether a replacement
 * is installed and, if so, return its result without running their own body. isEnoughForPayLimit,
 * getPackageDescription and the coupon-label accessors have no such check.
 */
package com.meituan.retail.c.android.model.order;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.c.android.model.label.Label;
import com.meituan.retail.c.android.model.shippingaddress.ShippingAddress;
import com.meituan.retail.c.android.model.shoppingcart.PushMsg;
import com.meituan.retail.c.android.model.user.UserSelectCouponList;
import com.meituan.retail.android.utils.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderConfirmInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared instance built once in the static block below; OrderSkuFragment passes it as the
     * second argument to JsonUtils.fromJson.
     */
    public static final OrderConfirmInfo sInstance;
    private static final int TYPE_ENOUGHT = 0;
    /**
     * Only this value of priceThresholdStatus makes isEnoughForPayLimit return false.
     */
    private static final int TYPE_NOT_ENOUGHT = 1;
    public int actionSelect;
    /**
     * Filled from the addressInfoList key and read only through getAddressList; the single address
     * in shippingAddress arrives separately under addressInfo.
     */
    @SerializedName("addressInfoList")
    private List<ShippingAddress> addressList;
    public long cityId;
    @SerializedName("contentSelect")
    public int contentSelect;
    @SerializedName("couponReducePrice")
    public long couponPrice;
    @SerializedName("coupons")
    public UserSelectCouponList coupons;
    @SerializedName("dateTime")
    public long dateTime;
    @SerializedName("diffPriceThreshold")
    public long diffPriceThreshold;
    @SerializedName("estimateTimeString")
    public String estimateTimeString;
    /**
     * Style labels keyed by string; getLabel and OrderSkuFragment look them up with an OrderSku's
     * labelKey.
     */
    @SerializedName("itemStyleData")
    public Map<String, Label> labelMap;
    @SerializedName("priceInfo")
    public List<OrderPriceInfo> orderPriceList;
    @SerializedName("deliveryLabelNote")
    private PackageDescription packageDescription;
    /**
     * Per-package item lists; when this is non-empty, getSkuList builds its result from these and
     * ignores skuList.
     */
    @SerializedName("packageInfo")
    private List<OrderPackage> packages;
    public long poiId;
    /**
     * Compared against TYPE_NOT_ENOUGHT by isEnoughForPayLimit; nothing else in this class reads
     * it.
     */
    @SerializedName("priceThresholdStatus")
    public int priceThresholdStatus;
    @SerializedName("prompt")
    public String prompt;
    @SerializedName("pushMsg")
    public PushMsg pushMsg;
    @SerializedName("orderReturnMessage")
    public String returnMessage;
    @SerializedName("addressInfo")
    public ShippingAddress shippingAddress;
    @SerializedName("skuProductInfo")
    public List<OrderSku> skuList;
    @SerializedName("dealStockoutView")
    public SoldOutList soldOutList;
    @SerializedName("totalCount")
    public int totalCount;
    @SerializedName("totalPay")
    public long totalPay;

    static {
        // Runs once at class load; when a patched initializer is reported, it dispatches there
        // instead of constructing the shared instance.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "fba69781d7224788d042371708b203c4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "fba69781d7224788d042371708b203c4", new Class[0], Void.TYPE);
            // A patched initializer leaves the shared instance unset
            sInstance = null;
        } else {
            sInstance = new OrderConfirmInfo();
        }
    }

    public OrderConfirmInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "03f361a17bb0db7383318e01c3aee020", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "03f361a17bb0db7383318e01c3aee020", new Class[0], Void.TYPE);
        }
    }

    /**
     * Returns false only when priceThresholdStatus equals 1; 0, any other number, and the default
     * 0 of a payload that omitted the key all count as enough, e.g. status 2 returns true.
     */
    public boolean isEnoughForPayLimit() {
        switch (this.priceThresholdStatus) {
            case TYPE_NOT_ENOUGHT:
                return false;
            default:
                return true;
        }
    }

    public List<ShippingAddress> getAddressList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c95d3485e875467a424e46c9b396ab05", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c95d3485e875467a424e46c9b396ab05", new Class[0], List.class);
        }
        return CollectionUtils.emptyIfNull(this.addressList);
    }

    /**
     * Chooses the item source on each call: with packages null or empty it returns the flat list
     * through CollectionUtils.emptyIfNull, otherwise it flattens the packages, so a payload
     * carrying both keys yields only the packaged items.
     */
    public List<OrderSku> getSkuList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e35667b4247fabd78f14324ea2556e6a", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e35667b4247fabd78f14324ea2556e6a", new Class[0], List.class);
        } else if (this.packages == null || this.packages.isEmpty()) {
            return CollectionUtils.emptyIfNull(this.skuList);
        } else {
            return getPackageSkuList();
        }
    }

    /**
     * Concatenates each package's getSkuList in package order into a fresh list, e.g. packages
     * holding 2 and 3 items give 5. The capacity of 10 is only a starting size, and the list grows
     * past it. Adding or removing entries in the result leaves the packages' own lists untouched.
     */
    private List<OrderSku> getPackageSkuList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "63360e441b7db0372cf77914a2f647ad", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "63360e441b7db0372cf77914a2f647ad", new Class[0], List.class);
        }
        List<OrderPackage> packageList = getPackages();
        List<OrderSku> skuList = new ArrayList(10);
        for (OrderPackage pkg : packageList) {
            skuList.addAll(pkg.getSkuList());
        }
        return skuList;
    }

    public List<OrderPriceInfo> getPriceList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5742d79da7d64d448821c2356d954e4c", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5742d79da7d64d448821c2356d954e4c", new Class[0], List.class);
        }
        return CollectionUtils.emptyIfNull(this.orderPriceList);
    }

    public Map<String, Label> getLabels() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d085e6aef35c1c858d5f172cae521fcf", 4611686018427387904L, new Class[0], Map.class)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d085e6aef35c1c858d5f172cae521fcf", new Class[0], Map.class);
        }
        return CollectionUtils.emptyIfNull(this.labelMap);
    }

    /**
     * Returns null both when the whole map is absent and when labelKey has no entry, so callers
     * cannot tell these two cases apart.
     */
    @Nullable
    public Label getLabel(String labelKey) {
        if (PatchProxy.isSupport(new Object[]{labelKey}, this, changeQuickRedirect, false, "46cbf24f3d2525d7787c5e82886e762a", 4611686018427387904L, new Class[]{String.class}, Label.class)) {
            return (Label) PatchProxy.accessDispatch(new Object[]{labelKey}, this, changeQuickRedirect, false, "46cbf24f3d2525d7787c5e82886e762a", new Class[]{String.class}, Label.class);
        } else if (this.labelMap == null) {
            return null;
        } else {
            return this.labelMap.get(labelKey);
        }
    }

    public List<OrderPackage> getPackages() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "924d87512f0969daf7562cf4ffbbd9a8", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "924d87512f0969daf7562cf4ffbbd9a8", new Class[0], List.class);
        }
        return CollectionUtils.emptyIfNull(this.packages);
    }

    @Nullable
    public PackageDescription getPackageDescription() {
        return this.packageDescription;
    }

    /**
     * Reads the label from the coupons object and gives null when the payload carried no coupons.
     */
    @Nullable
    public String getCouponLabel() {
        return this.coupons == null ? null : this.coupons.couponLabel;
    }

    /**
     * Writes into the coupons object rather than into a field of this class, and silently does
     * nothing when coupons is null, so a later getCouponLabel still returns null.
     */
    public void setCouponLabel(String couponLabel) {
        if (this.coupons != null) {
            this.coupons.couponLabel = couponLabel;
        }
    }
}
