/*
 * Handles a router request by opening the POI address map screen with the PoiOnMapParam found in
 * the request's bundle. The response is always null, so callers get no result object back from
 * this action.
 */
package com.meituan.retail.c.android.router.action;

import android.os.Bundle;

import com.meituan.retail.android.router.RouterRequest;
import com.meituan.retail.android.router.RouterResponse;
import com.meituan.retail.android.router.action.RouterAction;
import com.meituan.retail.c.android.poi.model.PoiOnMapParam;
import com.meituan.retail.c.android.ui.shippingaddress.PoiAddressMapActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PoiAddressMapAction implements RouterAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PoiAddressMapAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "98691addbca58510fa4ef7788ff79723", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "98691addbca58510fa4ef7788ff79723", new Class[0], Void.TYPE);
        }
    }

    @Override
    public RouterResponse action(RouterRequest request) {
        // When a patch is registered through changeQuickRedirect, PatchProxy handles the call and
        // its response is returned instead of running the body below.
        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, "e5aedf2b2f46ffb0ecf626e8c87c0ec5", 4611686018427387904L, new Class[]{RouterRequest.class}, RouterResponse.class)) {
            return (RouterResponse)PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, false, "e5aedf2b2f46ffb0ecf626e8c87c0ec5", new Class[]{RouterRequest.class}, RouterResponse.class);
        } else {
            Bundle bundle = request.getBundle();
            // param stays null when the request has no bundle, and PoiAddressMapActivity.start
            // still runs with that null value.
            PoiOnMapParam param = null;
            if (bundle != null) {
                param = (PoiOnMapParam) bundle.getSerializable("extra_poi_on_map_param");
            }
            PoiAddressMapActivity.start(request.getContext(), param);
            return null;
        }
    }
}
