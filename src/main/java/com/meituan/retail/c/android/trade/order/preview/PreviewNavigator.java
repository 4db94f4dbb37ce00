package com.meituan.retail.c.android.trade.order.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.meituan.retail.android.ui.ShellActivity;
import com.meituan.retail.c.android.trade.model.order.OfflinePreview;
import com.meituan.retail.c.android.trade.model.order.PackageDescription;
import com.meituan.retail.common.android.utils.NavigationHelper;
import com.meituan.retail.core.android.trade.R;

/** Opens the pages and sheets the order preview links to, and the order preview of an answered preview. */
public class PreviewNavigator {
    /** A scan-and-go cart's preview: the offline order preview route, with the preview. */
    public static void navigate(Activity activity, OfflinePreview preview) {
        Bundle extras = new Bundle();
        extras.putSerializable("offline_preview", preview);
        extras.putInt("flow_id", preview.flowId);
        NavigationHelper.openUrlWithExtras(activity, "/order/preview/offline/sku", extras);
    }

    /** Why the order comes in several packages: the description's title and its lines. */
    public static void showPackageDescription(Context context, PackageDescription description) {
        StringBuilder text = new StringBuilder(description.getSubTitle() == null ? "" : description.getSubTitle());
        for (PackageDescription.DescriptionItem item : description.getDescriptionItems()) {
            text.append(text.length() == 0 ? "" : "\n").append(item.label == null ? "" : item.label + ": ")
                    .append(item.text == null ? "" : item.text);
        }
        new AlertDialog.Builder(context)
                .setTitle(description.getTitle())
                .setMessage(text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** The offline order preview page (OfflinePreviewFragment, hosted by ShellActivity) of an answered preview. */
    public static void open(Activity activity, OfflinePreview preview) {
        Intent intent = new Intent(activity, ShellActivity.class)
                .putExtra(ShellActivity.KEY_CONTENT_VIEW_ID, R.layout.trade_activity_offline_preview)
                .putExtra(OfflinePreviewPresenter.KEY_PREVIEW, preview);
        activity.startActivity(intent);
    }
}
