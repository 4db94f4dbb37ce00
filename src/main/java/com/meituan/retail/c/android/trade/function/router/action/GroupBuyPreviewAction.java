/*
 * Starts GroupBuyPreviewActivity and forwards the uri's sku_products value as an intent extra
 * under the same key. Nothing else in the uri is read.
 */
package com.meituan.retail.c.android.trade.function.router.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.meituan.retail.c.android.trade.order.preview.GroupBuyPreviewActivity;
import com.meituan.retail.client.android.utils.UriUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Description: 团购订单确认路由支持
 */
public class GroupBuyPreviewAction extends JumpAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public GroupBuyPreviewAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "326eb552a3c13841b24a06000a1c050b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "326eb552a3c13841b24a06000a1c050b", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void jump(final Context context, final Uri uri) {
        if (PatchProxy.isSupport(new Object[]{context, uri}, this, changeQuickRedirect, false, "dba8f7ee366db6357911e075b39ee125", 4611686018427387904L, new Class[]{Context.class, Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, uri}, this, changeQuickRedirect, false, "dba8f7ee366db6357911e075b39ee125", new Class[]{Context.class, Uri.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(context, GroupBuyPreviewActivity.class);
        // The value is passed through unparsed, with "" given as the fallback to both UriUtils
        // calls.
        String productStr = UriUtils.getQueryParameter(uri, "sku_products", "");
        intent.putExtra("sku_products", UriUtils.orDefault(productStr, ""));
        try {
            // Any exception from startActivity, such as ActivityNotFoundException, is swallowed,
            // so a failed jump ends silently.
            context.startActivity(intent);
        } catch (Exception e) {
            // ignored
        }

    }
}
