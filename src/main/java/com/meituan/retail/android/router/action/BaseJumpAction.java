/*
 * Lets a subclass perform its jump in jump(), while action() wraps it in the RouterAction contract
 * and always answers null unless a patch takes over.
 */
package com.meituan.retail.android.router.action;

import com.meituan.retail.android.router.RouterRequest;
import com.meituan.retail.android.router.RouterResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BaseJumpAction implements RouterAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BaseJumpAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "383d98b88385d2868ceaa2b968f9edb9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "383d98b88385d2868ceaa2b968f9edb9", new Class[0], Void.TYPE);
        }
    }

    /**
     * Receives the request exactly as passed to action(), including null, so subclasses must check
     * it themselves.
     */
    public abstract void jump(RouterRequest routerRequest);

    @Override // com.meituan.retail.android.router.action.RouterAction
    public RouterResponse action(RouterRequest routerRequest) {
        if (PatchProxy.isSupport(new Object[]{routerRequest}, this, changeQuickRedirect, false, "b8042f9ecf8a1860315ffeb78d2f4e7a", 4611686018427387904L, new Class[]{RouterRequest.class}, RouterResponse.class)) {
            return (RouterResponse) PatchProxy.accessDispatch(new Object[]{routerRequest}, this, changeQuickRedirect, false, "b8042f9ecf8a1860315ffeb78d2f4e7a", new Class[]{RouterRequest.class}, RouterResponse.class);
        }
        jump(routerRequest);
        // The response is always null, so callers cannot tell a successful jump from one that did
        // nothing.
        return null;
    }
}
