/*
 * Opens VoucherPreviewActivity from a router URI, carrying the sku_products query parameter as a
 * decoded string extra under the same key. Both UriUtils calls are given "" as their fallback
 * value. Any exception from startActivity is caught and dropped, so jump returns normally whether
 * or not the screen opened.
 */
package com.meituan.retail.c.android.trade.function.router.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.meituan.retail.c.android.trade.order.preview.VoucherPreviewActivity;
import com.meituan.retail.client.android.utils.UriUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VoucherPreviewAction extends JumpAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public VoucherPreviewAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d50419bd70cf572d9de3eda24bd48022", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d50419bd70cf572d9de3eda24bd48022", new Class[0], Void.TYPE);
        }
    }

    /**
     * 跳转到小票预览页面
     */
    @Override
    public void jump(Context context, Uri uri) {
        if (PatchProxy.isSupport(new Object[]{context, uri}, this, changeQuickRedirect, false, "beb600f0da5774e51c49a48d59cb0948", 4611686018427387904L, new Class[]{Context.class, Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, uri}, this, changeQuickRedirect, false, "beb600f0da5774e51c49a48d59cb0948", new Class[]{Context.class, Uri.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(context, VoucherPreviewActivity.class);
        // The raw value read here is passed through UriUtils.decode on the next line before being
        // stored as the extra.
        String skuProducts = UriUtils.getQueryParameter(uri, "sku_products", "");
        intent.putExtra("sku_products", UriUtils.decode(skuProducts, ""));
        try {
            // This is the only route in this group that wraps the launch. An
            // ActivityNotFoundException or any other exception ends the jump silently, with
            // nothing reaching the caller.
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
