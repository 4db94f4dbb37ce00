/*
 * Adapts the router's RouterAction interface to a simpler jump(Context, Uri) callback. action
 * takes the context and URI out of the RouterRequest and passes them to the subclass. The router
 * gets no response object back from any subclass.
 */
package com.meituan.retail.c.android.category.router;

import android.content.Context;
import android.net.Uri;

import com.meituan.retail.android.router.RouterRequest;
import com.meituan.retail.android.router.RouterResponse;
import com.meituan.retail.android.router.action.RouterAction;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 立即执行跳转的 action 实现, 只适合于立即生效的跳转逻辑
 */
public abstract class JumpAction implements RouterAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public JumpAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2bc2c8483ba157bebb89fba5fc46660c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2bc2c8483ba157bebb89fba5fc46660c", new Class[0], Void.TYPE);
        }
    }

    /**
     * Runs synchronously inside action, so whatever the subclass starts here has begun before
     * action returns.
     */
    public abstract void jump(Context context, Uri uri);

    @Override
    public RouterResponse action(RouterRequest req) {
        // When PatchProxy.isSupport reports a redirect through changeQuickRedirect, accessDispatch
        // runs it and its result is returned in place of the code below. The same guard opens
        // every method with a body in these files.
        if (PatchProxy.isSupport(new Object[]{req}, this, changeQuickRedirect, false, "08da6e4cbf11f4ca2ca8ef9add083e0e", 4611686018427387904L, new Class[]{RouterRequest.class}, RouterResponse.class)) {
            return (RouterResponse) PatchProxy.accessDispatch(new Object[]{req}, this, changeQuickRedirect, false, "08da6e4cbf11f4ca2ca8ef9add083e0e", new Class[]{RouterRequest.class}, RouterResponse.class);
        }
        Uri uri = req.getUri();
        jump(req.getContext(), uri);
        // On the normal path the result is always null; nothing from jump is reported back.
        return null;
    }
}
