package com.meituan.retail.c.android.trade.order.preview;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.meituan.retail.c.android.trade.model.order.PackageDescription;

/** Opens the pages and sheets the order preview links to. */
public class PreviewNavigator {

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
}
