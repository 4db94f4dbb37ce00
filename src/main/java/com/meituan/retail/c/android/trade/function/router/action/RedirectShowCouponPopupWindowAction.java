/*
 * Hands a router URI to RedirectShowCouponPopupWindow.start, which needs an Activity. When the
 * Context is not an Activity, jump logs under the mall_router tag and ends with nothing shown.
 * Both the constructor and jump begin with the PatchProxy check, and jump returns early when it
 * succeeds.
 */
package com.meituan.retail.c.android.trade.function.router.action;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.meituan.retail.c.android.trade.other.coupon.RedirectShowCouponPopupWindow;
import com.meituan.retail.client.android.utils.LogUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RedirectShowCouponPopupWindowAction extends JumpAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RedirectShowCouponPopupWindowAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2516289f71017b5e2fccb93d86832f2d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2516289f71017b5e2fccb93d86832f2d", new Class[0], Void.TYPE);
        }
    }

    /**
     * 兼容不为activity contest
     */
    @Override
    public void jump(Context context, Uri uri) {
        if (PatchProxy.isSupport(new Object[]{context, uri}, this, changeQuickRedirect, false, "70b23374bec3f0a8c62345b6f7da3610", 4611686018427387904L, new Class[]{Context.class, Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, uri}, this, changeQuickRedirect, false, "70b23374bec3f0a8c62345b6f7da3610", new Class[]{Context.class, Uri.class}, Void.TYPE);
            return;
        }
        // This guard keeps the Activity cast below from ever failing; an application context stops
        // here.
        if (!(context instanceof Activity)) {
            LogUtils2.log("mall_router", "RedirectCouponListAction  !(context instanceof Activity)");
            return;
        }
        // The URI is passed through unchanged together with the Activity.
        RedirectShowCouponPopupWindow.start((Activity) context, uri);
    }

}
