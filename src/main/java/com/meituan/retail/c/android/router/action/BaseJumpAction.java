/*
 * Abstract router action that reduces a RouterRequest to its Context and Uri and hands them to the
 * subclass's jump. Unlike JumpAction, it declares a single abstract jump and passes no Bundle.
 * Subclasses must therefore implement jump, and request extras never reach them.
 */
package com.meituan.retail.c.android.router.action;

import android.content.Context;
import android.net.Uri;

import com.meituan.retail.android.router.action.RouterAction;
import com.meituan.retail.android.router.RouterRequest;
import com.meituan.retail.android.router.RouterResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BaseJumpAction implements RouterAction {

    public static ChangeQuickRedirect changeQuickRedirect;

    public BaseJumpAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5796474c4d0efe8f9069b6a4e648e148", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5796474c4d0efe8f9069b6a4e648e148", new Class[0], Void.TYPE);
        }
    }

    @Override
    public RouterResponse action(RouterRequest request) {
        // When dispatched, the result of accessDispatch is returned and the body is skipped.
        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, "19eccba45ea823d7c614ae8e77f9436d", 4611686018427387904L, new Class[]{RouterRequest.class}, RouterResponse.class)) {
            return (RouterResponse) PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, false, "19eccba45ea823d7c614ae8e77f9436d", new Class[]{RouterRequest.class}, RouterResponse.class);
        }
        final Uri uri = request.getUri();
        // jump runs directly inside action with no try block, so any exception it throws
        // propagates to the router's caller.
        jump(request.getContext(), uri);

        // Without a patch this path always returns null, so callers get no RouterResponse that
        // reports what jump did.
        return null;
    }

    /**
     * 跳转到目标页面
     *
     * @param context 上下文
     * @param uri     Uri
     */
    public abstract void jump(Context context, Uri uri);
}
