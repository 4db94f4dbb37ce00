/*
 * Order preview for the online case, filled by Gson with packages and their SKUs, addresses, the
 * price-threshold state and several display fields. getSkuList flattens all packages into one new
 * list, and getAddressList and getPackages pass their fields through CollectionUtils.emptyIfNull.
 * isEnoughForPayLimit reads the threshold status, and GroupPreview extends this class.
 */
package com.meituan.retail.c.android.model.order;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.c.android.model.shippingaddress.ShippingAddress;
import com.meituan.retail.c.android.model.shoppingcart.PushMsg;
import com.meituan.retail.android.utils.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class OnlinePreview extends OrderPreview {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int TYPE_ENOUGHT = 0;
    private static final int TYPE_SHORT = 1;
    public static final OnlinePreview sInstance;
    @SerializedName("priceThresholdStatus")
    private int priceThresholdStatus;
    @SerializedName("diffPriceThreshold")
    public long diffPriceThreshold;
    /**
     * OrderPackageDeliver reads the same "packageInfo" key, but into PackageDeliverInfo objects
     * rather than OrderPackage.
     */
    @SerializedName("packageInfo")
    private List<OrderPackage> packages;
    @SerializedName("addressInfoList")
    private List<ShippingAddress> addressList;
    @SerializedName("pushMsg")
    public PushMsg pushMsg;
    @SerializedName("deliveryLabelNote")
    private PackageDescription packageDescription;
    @SerializedName("dealStockoutView")
    public SoldOutList soldOutList;
    @SerializedName("promotionPrice")
    public long totalReduced;
    @SerializedName("orderReturnMessage")
    public String returnMessage;
    @SerializedName("dateTime")
    public long dateTime;
    @SerializedName("addressSelect")
    public int addressSelect;
    @SerializedName("contentSelect")
    public int contentSelect;

    static {
        // sInstance ends up null if PatchProxy dispatches the static initializer, and a fresh
        // OnlinePreview otherwise. Because the field is static, GroupPreview.sInstance refers to
        // this same OnlinePreview object, not a GroupPreview.
        OnlinePreview instance = null;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ee086bfe1ddeeba3e3ca33b0eba7cb05", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ee086bfe1ddeeba3e3ca33b0eba7cb05", new Class[0], Void.TYPE);
        } else {
            instance = new OnlinePreview();
        }
        sInstance = instance;
    }

    public OnlinePreview() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c01779f63812c9094f5470b456690729", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c01779f63812c9094f5470b456690729", new Class[0], Void.TYPE);
            return;
        }
    }

    public List<ShippingAddress> getAddressList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "684713f1b3a4ec4c55d7ce2bb9f8c0e5", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "684713f1b3a4ec4c55d7ce2bb9f8c0e5", new Class[0], List.class);
        }
        return CollectionUtils.emptyIfNull(this.addressList);
    }

    /**
     * Builds a new ArrayList on each call by appending every package's getSkuList in package
     * order. For packages holding 2 and 3 SKUs the result has 5 entries, starting with the first
     * package's. Adding to or removing from the result leaves the packages' own lists untouched,
     * and if getPackages yields an empty list the result is empty.
     */
    @Override
    public List<OrderSku> getSkuList() {
        List<OrderSku> arrayList;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6dc7ae93a05bb15a8cd33bb9e1a8775f", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6dc7ae93a05bb15a8cd33bb9e1a8775f", new Class[0], List.class);
        }
        List<OrderPackage> packages = getPackages();
        arrayList = new ArrayList<>(10);
        // Flatten the SKUs of all packages into one list
        for (OrderPackage orderPackage : packages) {
            arrayList.addAll(orderPackage.getSkuList());
        }
        return arrayList;
    }

    /**
     * Only a priceThresholdStatus of exactly 1 (TYPE_SHORT) counts as short. A value of 0, a
     * missing key (which leaves 0), or any other value such as 2 all return true.
     */
    public boolean isEnoughForPayLimit() {
        return this.priceThresholdStatus != 1;
    }

    public List<OrderPackage> getPackages() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fdd6d6e64f72f57dc402fffa348183b5", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fdd6d6e64f72f57dc402fffa348183b5", new Class[0], List.class);
        }
        return CollectionUtils.emptyIfNull(this.packages);
    }

    /**
     * Returns the raw deliveryLabelNote object with no fallback, so callers must handle null when
     * the key is absent.
     */
    @Nullable
    public PackageDescription getPackageDescription() {
        return this.packageDescription;
    }
}
