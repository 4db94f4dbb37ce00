/*
 * Handles a routed request by asking MMPConfigManager for an "/mmp" counterpart of its URI. On a
 * match it calls gVar.a(200) and opens that URI through NavigationHelper with jVar.e(). In every
 * other case it calls gVar.a() with no argument: a null request, a null URI, a host that is not
 * allowed, or no match.
 */
package com.meituan.retail.elephant.initimpl.mmp;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.app.android.router.RetailRouteHandler;
import com.meituan.retail.common.android.utils.NavigationHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.router.core.g;
import com.sankuai.waimai.router.core.j;

public class MMPRouteHandler extends RetailRouteHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void a(@NonNull j jVar, @NonNull g gVar) {
        Object[] objArr = {jVar, gVar};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8195657810ef3f802656c0e0a2ddffb9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8195657810ef3f802656c0e0a2ddffb9");
        } else if (jVar == null) {
            gVar.a();
        } else {
            Uri f = jVar.f();
            if (f == null) {
                gVar.a();
            } else if (!AppDelegate.isHostRestricted() || TextUtils.equals(f.getHost(), "www.retail.com")) {
                String matchUri = MMPConfigManager.getInstance().matchUri(f);
                if (TextUtils.isEmpty(matchUri)) {
                    gVar.a();
                    return;
                }
                // The status is reported before navigation starts, so the 200 is already given if
                // openUrlDefault throws.
                gVar.a(200);
                NavigationHelper.openUrlDefault(jVar.e(), matchUri);
            } else {
                gVar.a();
            }
        }
    }
}
