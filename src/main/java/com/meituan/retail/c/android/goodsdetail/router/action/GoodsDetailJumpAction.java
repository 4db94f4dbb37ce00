/*
 * Turns a router URI into an opened goods detail page. JumpAction.action passes the request's
 * context and URI to jump. jump logs the URL, requires poi_id and selected_sku_id to parse as
 * longs other than -1, and builds GoodsDetailParams from those two plus optional query parameters.
 * It then calls GoodsDetailOpener.openGoodsDetail.
 */
package com.meituan.retail.c.android.goodsdetail.router.action;

import android.content.Context;
import android.net.Uri;

import com.meituan.retail.client.android.utils.LogUtils2;
import com.meituan.retail.client.android.utils.ParseUtils;
import com.meituan.retail.c.android.widget.goodsitem.internal.GoodsDetailOpener;
import com.meituan.retail.c.android.widget.goodsitem.internal.GoodsDetailParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GoodsDetailJumpAction extends JumpAction {
    private static final String TAG = "GoodsDetailJumpAction";
    public static ChangeQuickRedirect changeQuickRedirect;

    public GoodsDetailJumpAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1387a12ea7824e24119cbf20cef2bbd3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1387a12ea7824e24119cbf20cef2bbd3", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void jump(Context context, Uri uri) {
        if (PatchProxy.isSupport(new Object[]{context, uri}, this, changeQuickRedirect, false, "d451303c1466e3a0053b80a127bc205e", 4611686018427387904L, new Class[]{Context.class, Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, uri}, this, changeQuickRedirect, false, "d451303c1466e3a0053b80a127bc205e", new Class[]{Context.class, Uri.class}, Void.TYPE);
            return;
        }
        LogUtils2.log(TAG, "The goods detail jump url is: " + uri.toString());
        // -1 is the fallback given to ParseUtils.parseLong, so a result of -1, including an
        // explicit poi_id=-1, stops here with only a log line and nothing is opened.
        long parseLong = ParseUtils.parseLong(uri.getQueryParameter("poi_id"), -1L);
        if (parseLong == -1) {
            LogUtils2.log(TAG, "Invalid poi id param.");
            return;
        }
        long parseLong2 = ParseUtils.parseLong(uri.getQueryParameter("selected_sku_id"), -1L);
        if (parseLong2 == -1) {
            LogUtils2.log(TAG, "Invalid selected sku id param.");
            return;
        }
        // Optional parameters fall back to fixed defaults: anchor 0, stall_id and category_id -1,
        // and flow_id 2. bar_code and message_id pass through as raw strings that may be null. For
        // example, ?poi_id=10&selected_sku_id=20 opens sku 20 at poi 10 with anchor 0 and flow 2.
        GoodsDetailOpener.openGoodsDetail(context, new GoodsDetailParams.Builder(parseLong, parseLong2).anchor(ParseUtils.parseInt(uri.getQueryParameter("anchor"), 0)).stallId(ParseUtils.parseLong(uri.getQueryParameter("stall_id"), -1L)).categoryId(ParseUtils.parseLong(uri.getQueryParameter("category_id"), -1L)).barCode(uri.getQueryParameter("bar_code")).messageId(uri.getQueryParameter("message_id")).flowId(ParseUtils.parseInt(uri.getQueryParameter("flow_id"), 2)).build());
    }
}
