/*
 * Base router handler for actions that need only a Context and a Uri. a(request, chain) pulls the
 * Uri from request.f() and the Context from request.e(), calls the subclass's handleUri, then
 * calls chain.a(200) however handleUri ended, even after an early return. a(request) returns true
 * for every request.
 */
package com.meituan.retail.c.android.trade.function.router.action;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.router.core.g;
import com.sankuai.waimai.router.core.h;
import com.sankuai.waimai.router.core.j;

public abstract class UriRouteAction extends h {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void a(@NonNull j request, @NonNull g chain) {
        Object[] objArr = {request, chain};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "cf2218264988f0bf42e3828fd7b14f27", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "cf2218264988f0bf42e3828fd7b14f27");
            return;
        }
        Uri uri = request.f();
        handleUri(request.e(), uri);
        chain.a(200);
    }

    /**
     * Called synchronously before chain.a(200); nothing it does is reported back to the chain.
     */
    public abstract void handleUri(Context context, Uri uri);

    @Override
    public boolean a(@NonNull j request) {
        return true;
    }

}
