/*
 * Router action that answers a route request by pointing it at EditShippingAddressActivity with
 * result code 201. The request itself is read only by PatchProxy; the normal path ignores it.
 */
package com.meituan.retail.c.android.mine.router;

import com.meituan.retail.android.router.action.RouteAction;
import com.meituan.retail.android.router.RouteRequest;
import com.meituan.retail.android.router.RouteResult;
import com.meituan.retail.c.android.mine.components.address.EditShippingAddressActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EditShippingAddressClsAction implements RouteAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * If PatchProxy reports a redirect registered on changeQuickRedirect, construction is handed
     * to it; otherwise the constructor does nothing.
     */
    public EditShippingAddressClsAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c726d518fb8e42ac11dd3dc4c429655b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c726d518fb8e42ac11dd3dc4c429655b", new Class[0], Void.TYPE);
        }
    }

    @Override
    public RouteResult action(RouteRequest router) {
        // A registered redirect supplies the RouteResult instead, and the builder below is not
        // reached.
        if (PatchProxy.isSupport(new Object[]{router}, this, changeQuickRedirect, false, "d067101f32bee252a42daf512229ae2b", 4611686018427387904L, new Class[]{RouteRequest.class}, RouteResult.class)) {
            return (RouteResult) PatchProxy.accessDispatch(new Object[]{router}, this, changeQuickRedirect, false, "d067101f32bee252a42daf512229ae2b", new Class[]{RouteRequest.class}, RouteResult.class);
        }
        // The chain ends with target(...), whose return value is the RouteResult, so code 201 and
        // the activity class travel together to whatever consumes the result.
        return RouteResult.builder().code(201).target(EditShippingAddressActivity.class);
    }
}
