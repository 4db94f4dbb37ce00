package com.meituan.retail.customer.android.trade.util;

import com.meituan.retail.c.android.trade.model.order.OnlinePreview;

/** Reads the goods a preview's package card carries as its tag. */
public final class SkuTagUtils {
    private SkuTagUtils() {
    }

    /** The package detail's data of the preview the tag holds (PackageDetailActivity's json); empty without one. */
    public static String toSkuList(Object tag) {
        return tag instanceof OnlinePreview ? PackageDetailUtils.toDetailData((OnlinePreview) tag) : "{}";
    }
}
