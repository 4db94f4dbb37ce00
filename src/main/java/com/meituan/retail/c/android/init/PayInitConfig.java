/*
 * Gives the pay setup a fixed merchant id, a fixed scheme string and a map from pay resource slots
 * to app color resources. Only getResourceMap carries the PatchProxy check; the two string getters
 * always return their literals.
 */
package com.meituan.retail.c.android.init;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.android.paycommon.lib.config.MTPayProvider;
import com.meituan.retail.c.android.R;
import com.meituan.retail.elephant.init.PayConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class PayInitConfig implements PayConfig {
    public static ChangeQuickRedirect quickRedirect;

    @Override
    @NonNull
    public String getMerchantId() {
        return "AretailBretail";
    }

    @Override
    @NonNull
    public String getPayScheme() {
        return "retail_c";
    }

    @Override
    @Nullable
    public Map<MTPayProvider.ResourceId, Integer> getResourceMap() {
        // When PatchProxy.isSupport reports a dispatch target for this method, the map comes from
        // accessDispatch and the body below never runs.
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4db5ebc04a3fbf79c1ecd62f96f51c8b", 4611686018427387904L)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4db5ebc04a3fbf79c1ecd62f96f51c8b");
        }
        // The initial capacity is the number of ResourceId constants, but only three are filled,
        // so every other ResourceId key is absent from the returned map.
        HashMap hashMap = new HashMap(MTPayProvider.ResourceId.values().length);
        hashMap.put(MTPayProvider.ResourceId.BARCODE_BG_GRADIENT_START, Integer.valueOf(R.color.zk));
        hashMap.put(MTPayProvider.ResourceId.BARCODE_BG_GRADIENT_END, Integer.valueOf(R.color.zj));
        hashMap.put(MTPayProvider.ResourceId.BARCODE_ALTER_COLOR, Integer.valueOf(R.color.a2_));
        return hashMap;
    }
}
