package com.meituan.retail.c.android.trade.order.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;

import com.meituan.retail.core.android.trade.TradeResources;

/** The sheet that shows a coupon picture to share; its button starts the share. */
public class ShareImageHelper {

    public static void shareImage(Context context, Bitmap bitmap, final ShareButtonBridge.ShareButtonListener listener) {
        ImageView image = new ImageView(context);
        image.setImageBitmap(bitmap);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(image)
                .setPositiveButton(TradeResources.StringRes.trade_share_coupon_button, (d, which) -> listener.onShareClick())
                .create();
        dialog.setOnShowListener(d -> listener.onShareShown());
        dialog.show();
    }
}
