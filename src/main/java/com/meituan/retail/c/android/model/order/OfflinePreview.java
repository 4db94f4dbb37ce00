/*
 * Order preview for the offline case. Gson fills city, poi, prompt, time text and a direct SKU
 * list, and getSkuList hands that list back, unlike OnlinePreview, which gathers SKUs from
 * packages. A shared sInstance is built once when the class loads.
 */
package com.meituan.retail.c.android.model.order;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.android.utils.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class OfflinePreview extends OrderPreview {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final OfflinePreview sInstance;
    @SerializedName("cityId")
    public long cityId;
    @SerializedName("actionSelect")
    public int actionSelect;
    @SerializedName("prompt")
    public String prompt;
    @SerializedName("poiId")
    public long poiId;
    @SerializedName("estimateTimeString")
    public String estimateTimeString;
    /**
     * OrderPackage uses the same "skuProductInfo" key for its per-package SKUs; here the SKUs sit
     * directly on the preview.
     */
    @SerializedName("skuProductInfo")
    public List<OrderSku> skuList;

    static {
        // The local lets the final sInstance be assigned exactly once. It stays null if PatchProxy
        // dispatches the static initializer, and is a fresh OfflinePreview otherwise.
        OfflinePreview instance = null;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "7783b903e5462039d6d71b55724a637a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "7783b903e5462039d6d71b55724a637a", new Class[0], Void.TYPE);
        } else {
            instance = new OfflinePreview();
        }
        sInstance = instance;
    }

    public OfflinePreview() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "39f4b2d723b0e4c4b096cf738ffea1e2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "39f4b2d723b0e4c4b096cf738ffea1e2", new Class[0], Void.TYPE);
            return;
        }
    }

    /**
     * Overrides OrderPreview's getSkuList: the result is skuList passed through
     * CollectionUtils.emptyIfNull, unless a patch redirect returns its own list.
     */
    @Override
    public List<OrderSku> getSkuList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "53122f2c46defa26343e38f4d0784d02", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "53122f2c46defa26343e38f4d0784d02", new Class[0], List.class);
        }
        return CollectionUtils.emptyIfNull(this.skuList);
    }

}
