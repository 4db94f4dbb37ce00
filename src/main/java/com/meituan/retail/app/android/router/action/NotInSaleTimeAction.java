/*
 * Handles the router jump for goods outside their sale time. It reads the sellTime query parameter
 * from the incoming URI and, when that parameter is present, opens the retail popup activity in
 * its not-in-sale-time mode, with the parameter's text as the popup content.
 */
package com.meituan.retail.app.android.router.action;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.retail.shop.android.ui.retailpopup.RetailPopupActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 不在售卖时间 action
 */
public class NotInSaleTimeAction extends BundleJumpAction {
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void execute(final Context context, final Uri uri) {
        if (PatchProxy.isSupport(new Object[]{context, uri}, this, patchRedirect, false, "f09614b5ac11513260f32f89619dac16", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, uri}, this, patchRedirect, false, "f09614b5ac11513260f32f89619dac16");
            return;
        }
         String sellTime = uri.getQueryParameter("sellTime");
        // A missing or empty sellTime ends the action quietly, so no popup appears and nothing
        // else is launched.
        if (TextUtils.isEmpty(sellTime)) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putString("extra_content", sellTime);
        RetailPopupActivity.start(context, "TYPE_NOT_IN_SALE_TIME", extras);
    }
}
