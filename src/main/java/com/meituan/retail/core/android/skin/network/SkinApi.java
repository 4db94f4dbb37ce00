/*
 * Builds an ISkinService through Networks and returns its theme request Observable;
 * SkinThemeLoader subscribes to it on each store change. The PatchProxy check lets a patch bound
 * to changeQuickRedirect return a different Observable instead.
 */
package com.meituan.retail.core.android.skin.network;

import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.meituan.retail.c.android.model.base.ResponseError;
import com.meituan.retail.android.network.Networks;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;

public class SkinApi {

    public static ChangeQuickRedirect changeQuickRedirect;

    public Observable<ResponseEntity<SkinData, ResponseError>> fetchSkinData() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d0f72bc18a575e4e9da4083e2b84fad8", 4611686018427387904L)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d0f72bc18a575e4e9da4083e2b84fad8");
        }
        // Networks.create is called on every fetch; this class keeps no service instance.
        return Networks.create(ISkinService.class).getSkinData();
    }
}
