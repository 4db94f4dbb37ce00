/*
 * Handles a route by opening HeraActivity: the routed Uri and a new Bundle are passed to n.a, that
 * Bundle becomes the Intent's extras, and NavigationHelper starts the Intent from the given
 * context.
 */
package com.meituan.retail.android.app.mmp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.meituan.mmp.lib.HeraActivity;
import com.meituan.retail.common.android.utils.NavigationHelper;
import com.meituan.retail.elephant.initimpl.router.action.BaseBundleAction;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.util.n;

public class OpenHeraRouteAction extends BaseBundleAction {

    @Override
    public void execute(Context context, Uri data) {
        if (PatchProxy.isSupport(new Object[]{context, data}, this, patchRedirect7, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, data}, this, patchRedirect7, false, "");
            return;
        }
        Bundle data1 = new Bundle();
        n.a(data, data1);
        Intent intent = new Intent(context, HeraActivity.class);
        // putExtras copies the Bundle's entries into the Intent, so whatever n.a placed in data1
        // reaches HeraActivity.
        intent.putExtras(data1);
        NavigationHelper.startIntent(context, intent);
    }
    public static ChangeQuickRedirect patchRedirect7;
}
