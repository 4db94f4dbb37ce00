/*
 * Gson wrapper holding the list of PackageDeliverInfo read from the "packageInfo" key. The only
 * access is getDelivers, which passes the private list through CollectionUtils.emptyIfNull unless
 * a patch redirect supplies the result.
 */
package com.meituan.retail.c.android.model.order;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.android.utils.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

public class OrderPackageDeliver implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * OnlinePreview maps this same "packageInfo" key to OrderPackage objects, so the two classes
     * read one key into different types.
     */
    @SerializedName("packageInfo")
    private List<PackageDeliverInfo> delivers;

    public OrderPackageDeliver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d3319298dd40f9987dc9d12b49e8d6e4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d3319298dd40f9987dc9d12b49e8d6e4", new Class[0], Void.TYPE);
            return;
        }
    }

    public List<PackageDeliverInfo> getDelivers() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6e8424ef3d965791f59e04e07984a9a5", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6e8424ef3d965791f59e04e07984a9a5", new Class[0], List.class);
        }
        return CollectionUtils.emptyIfNull(this.delivers);
    }
}
