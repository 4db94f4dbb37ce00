package com.meituan.retail.customer.android.trade.util;

import com.google.gson.Gson;
import com.meituan.retail.c.android.trade.model.order.OnlinePreview;

/** What the package detail page is opened with. */
public class PackageDetailUtils {
    private static final Gson GSON = new Gson();

    /** The preview as the JSON the package detail page reads. */
    public static String toDetailData(OnlinePreview preview) {
        return GSON.toJson(preview);
    }
}
