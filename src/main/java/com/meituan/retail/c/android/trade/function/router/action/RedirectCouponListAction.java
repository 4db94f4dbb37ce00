/*
 * Forwards a router URI to RedirectCouponListActivity.start, which takes an Activity rather than a
 * plain Context. When the supplied Context is not an Activity, jump writes a line to the
 * mall_router log and returns without launching anything. Callers that hold only an application or
 * service context therefore get no navigation.
 */
package com.meituan.retail.c.android.trade.function.router.action;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.meituan.retail.c.android.trade.other.promotion.RedirectCouponListActivity;
import com.meituan.retail.client.android.utils.LogUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RedirectCouponListAction extends JumpAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RedirectCouponListAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c32bd26f353af6c974325826409b63c8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c32bd26f353af6c974325826409b63c8", new Class[0], Void.TYPE);
        }
    }

    /**
     * 兼容不为activity contest
     */
    @Override
    public void jump(Context context, Uri uri) {
        if (PatchProxy.isSupport(new Object[]{context, uri}, this, changeQuickRedirect, false, "8b8cdb9183214fb0b93f50e4281389f0", 4611686018427387904L, new Class[]{Context.class, Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, uri}, this, changeQuickRedirect, false, "8b8cdb9183214fb0b93f50e4281389f0", new Class[]{Context.class, Uri.class}, Void.TYPE);
            return;
        }
        // The cast below is only reached after this check, so a non-Activity context cannot cause
        // a ClassCastException here.
        if (!(context instanceof Activity)) {
            LogUtils2.log("mall_router", "RedirectCouponListAction  !(context instanceof Activity)");
            return;
        }
        // The whole URI is passed on unchanged, and RedirectCouponListActivity.start receives it
        // as is.
        RedirectCouponListActivity.start((Activity) context, uri);
    }

}
