/*
 * Models the door-delivery order preview that Gson reads from JSON: packages of SKUs, address
 * candidates, delivery fee, price threshold status, discount, takeout and sold-out data, and a
 * keyed map of switch blocks. Private collections are read through getters that wrap them with
 * CollectionUtils.nonNullList. getSkuList flattens the SKUs of every package. getVoucher and
 * getPoints both look up the same switch map by a fixed key through getSwitch. A shared empty
 * instance is built in the static initializer, and GroupPreview extends this class.
 */
package com.meituan.retail.c.android.trade.model.order;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.c.android.poi.model.ShippingAddress;
import com.meituan.retail.c.android.trade.model.shoppingcart.PushMsg;
import com.meituan.retail.client.android.utils.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 送上门订单预览
 */

public class OnlinePreview extends OrderPreview {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final OnlinePreview sInstance;

    static {
        // As in OfflinePreview, sInstance is null when the PatchProxy branch runs and a fresh
        // empty OnlinePreview otherwise.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true,
                "6ef317a7a1dd9cb70c7bfec57f3d3bed", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "6ef317a7a1dd9cb70c7bfec57f3d3bed", new Class[0], Void.TYPE);
            sInstance = null;
        } else {
            sInstance = new OnlinePreview();
        }
    }

    @SerializedName ("priceThresholdStatus") private int priceThresholdStatus;
    @SerializedName ("orderReturnMessage") public String returnMessage;
    @SerializedName ("dateTime") public long dateTime;
    @SerializedName ("packageInfo") private List<OrderPackage> packages;
    @SerializedName ("deliveryPrice") public long deliveryPrice;
    @SerializedName ("addressInfoList") private List<ShippingAddress> addressList;
    @SerializedName ("diffPriceThreshold") public long diffPriceThreshold;
    @SerializedName ("addressSelect") public int addressSelect;
    @SerializedName ("deliveryLabelNote") private PackageDescription packageDescription;
    @SerializedName ("discountInfo") private PreviewDiscount discount;
    /**
     * A JSON object keyed by name; getSwitch reads its "cardInfo" and "pointInfo" entries, and
     * this class reads no other keys.
     */
    @SerializedName ("useSwitch") private Map<String, OrderPoints> switches;
    @SerializedName ("selfLifting") private PreviewTakeout takeout;
    @SerializedName ("dealStockoutView") public SoldOutList soldOutList;
    @SerializedName ("contentSelect") public int contentSelect;
    @SerializedName ("pushMsg") public PushMsg pushMsg;

    private final static int TYPE_ENOUGHT = 0;
    private final static int TYPE_SHORT = 1;

    public OnlinePreview() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "27cfbe95a837ebfd52da496dc8441772", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "27cfbe95a837ebfd52da496dc8441772", new Class[0], Void.TYPE);
        }
    }

    public List<ShippingAddress> getAddressList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "a149db0c24c20d270b45a71a4335ed97", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy
                    .accessDispatch(new Object[0], this, changeQuickRedirect, false,
                            "a149db0c24c20d270b45a71a4335ed97", new Class[0], List.class);
        }
        return CollectionUtils.nonNullList(addressList);
    }

    @Override
    public List<OrderSku> getSkuList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "44635433ce4e2abfdda5ff1b32443ef3", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy
                    .accessDispatch(new Object[0], this, changeQuickRedirect, false,
                            "44635433ce4e2abfdda5ff1b32443ef3", new Class[0], List.class);
        }
        // Builds a new list on each call, so adding to or removing from the result leaves the
        // packages untouched, though the OrderSku objects are shared. Example: packages holding 2
        // and 3 SKUs give 5 entries, with the first package's SKUs first. The capacity of 10 is
        // only a starting size, and the list grows past it.
        List<OrderSku> skuList = new ArrayList<>(10);
        for (OrderPackage op : getPackages()) {
            skuList.addAll(op.getSkuList());
        }
        return skuList;
    }


    /**
     * Any status other than 1 counts as enough. A status of 0 gives true, 1 gives false, and an
     * unexpected 2 or a missing key (left at 0) gives true.
     */
    public boolean isEnoughForPayLimit() {
        return priceThresholdStatus != TYPE_SHORT;
    }

    public List<OrderPackage> getPackages() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "de8a498d1ae3080abbd40746d9cef4f6", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy
                    .accessDispatch(new Object[0], this, changeQuickRedirect, false,
                            "de8a498d1ae3080abbd40746d9cef4f6", new Class[0], List.class);
        }
        return CollectionUtils.nonNullList(packages);
    }

    /**
     * Replaces the list reference without copying it. Later getPackages and getSkuList calls read
     * the new list, and a null argument goes through CollectionUtils.nonNullList in getPackages
     * just as a missing JSON value would.
     */
    public void setPackages(List<OrderPackage> packages) {
        this.packages = packages;
    }

    @Nullable
    public PackageDescription getPackageDescription() {
        return packageDescription;
    }

    @Nullable
    public PreviewDiscount getDiscount() {
        return discount;
    }

    @Nullable
    @Override
    public OrderVoucher getVoucher() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "40ecf34014dad878efab7fc3a5a9fdfc", 4611686018427387904L, new Class[0], OrderVoucher.class)) {
            return (OrderVoucher) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                    false, "40ecf34014dad878efab7fc3a5a9fdfc", new Class[0], OrderVoucher.class);
        }
        // getSwitch returns OrderPoints, so this compiles only because OrderPoints is assignable
        // to OrderVoucher; the voucher is the "cardInfo" entry of the switch map.
        return getSwitch("cardInfo");
    }

    @Nullable
    public OrderPoints getPoints() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "43a5763ffe9df376c6f32a83d271cb1d", 4611686018427387904L, new Class[0], OrderPoints.class)) {
            return (OrderPoints) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                    false, "43a5763ffe9df376c6f32a83d271cb1d", new Class[0], OrderPoints.class);
        }
        return getSwitch("pointInfo");
    }

    private OrderPoints getSwitch(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false,
                "96b8f1ac1a598af703e61c0b2fe56814", 4611686018427387904L, new Class[]{String.class},
                OrderPoints.class)) {
            return (OrderPoints) PatchProxy
                    .accessDispatch(new Object[]{key}, this, changeQuickRedirect, false,
                            "96b8f1ac1a598af703e61c0b2fe56814", new Class[]{String.class}, OrderPoints.class);
        }
        // Returns null when the JSON had no "useSwitch" object or the map has no entry for key;
        // getVoucher and getPoints pass that null on.
        return switches == null ? null : switches.get(key);
    }

    @Nullable
    public PreviewTakeout getTakeout() {
        return takeout;
    }
}
