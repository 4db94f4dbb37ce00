/*
 * Models the in-store order preview that Gson reads from JSON: store id, city, selected SKUs,
 * store phone, estimate text, an optional store info block and an optional eat-in block. A shared
 * empty instance is built once in the static initializer. getSkuList overrides the parent's
 * accessor. The two nullable blocks are reachable only through their getters, which return them as
 * stored.
 */
package com.meituan.retail.c.android.trade.model.order;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.client.android.utils.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class OfflinePreview extends OrderPreview {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final OfflinePreview sInstance;

    public final static int TYPE_PREVIEW_DINING = 2;

    static {
        // sInstance is final, so each branch must assign it exactly once. On the PatchProxy branch
        // it ends up null, so code reading sInstance has to allow for null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true,
                "d872c7cc1cd3600b158f0c74596d2e62", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "d872c7cc1cd3600b158f0c74596d2e62", new Class[0], Void.TYPE);
            sInstance = null;
        } else {
            sInstance = new OfflinePreview();
        }
    }

    @SerializedName ("selfOrderType") public int previewType;

    @SerializedName ("poiId") public long poiId;
    @SerializedName ("actionSelect") public int actionSelect;
    @SerializedName ("skuProductInfo") public List<OrderSku> skuList;
    @SerializedName ("cityId") public long cityId;

    //商户电话
    @SerializedName ("telephone") public String telephone;

    @SerializedName ("estimateTimeString") public String estimateTimeString;
    @Nullable
    @SerializedName ("poiInfo") private OfflinePreviewPoi poi;

    @Nullable
    @SerializedName ("eatInInfo") private LobbyInfo lobbyInfo;

    @SerializedName ("prompt") public String prompt;

    /**
     * This field has no SerializedName, so Gson matches it by field name under whatever naming
     * policy it is set up with; it stays 0 when the key is absent.
     */
    public int flowId;

    public OfflinePreview() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "564dad2afa0483a9a8af6961fd8b8d72", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "564dad2afa0483a9a8af6961fd8b8d72", new Class[0], Void.TYPE);
        }
    }

    @Override
    public List<OrderSku> getSkuList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "66a67c5a9427bd0076721aef6cd909d0", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy
                    .accessDispatch(new Object[0], this, changeQuickRedirect, false,
                            "66a67c5a9427bd0076721aef6cd909d0", new Class[0], List.class);
        }
        // Returns the skuList field through CollectionUtils.nonNullList, whereas OnlinePreview
        // builds its SKU list from its packages.
        return CollectionUtils.nonNullList(skuList);
    }

    @Nullable
    public OfflinePreviewPoi getPoi() {
        return poi;
    }

    @Nullable
    public LobbyInfo getLobbyInfo() {
        return lobbyInfo;
    }
}
