package com.meituan.retail.c.android.trade.order.preview;

import android.app.Activity;
import android.os.Bundle;

import com.meituan.retail.c.android.trade.model.order.OfflinePreview;
import com.meituan.retail.common.android.utils.NavigationHelper;

/** Opens the order preview of an answered preview. */
public class PreviewNavigator {
    /** P20: a scan-and-go cart's preview: the offline order preview route, with the preview. */
    public static void navigate(Activity activity, OfflinePreview preview) {
        Bundle extras = new Bundle();
        extras.putSerializable("offline_preview", preview);
        extras.putInt("flow_id", preview.flowId);
        NavigationHelper.openUrlWithExtras(activity, "/order/preview/offline/sku", extras);
    }
}
