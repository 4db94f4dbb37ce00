/*
 * Router action base that splits a RouterRequest into Context, Uri and Bundle and calls both jump
 * overloads in turn. Both overloads are empty by default, so a subclass overrides the one it needs
 * and the other stays a no-op.
 */
package com.meituan.retail.c.android.router.action;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.meituan.retail.android.router.action.RouterAction;
import com.meituan.retail.android.router.RouterRequest;
import com.meituan.retail.android.router.RouterResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 跳转Action基类
 */
public abstract class JumpAction implements RouterAction {

    /**
     * Static hook for PatchProxy. When isSupport is true, accessDispatch runs instead of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public JumpAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "316997a4c4b28eff4c49115bb8be3e2d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "316997a4c4b28eff4c49115bb8be3e2d", new Class[0], Void.TYPE);
        }
    }

    @Override
    public RouterResponse action(RouterRequest request) {
        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, "13611d6de49be02388fe4e6d497d82a4", 4611686018427387904L, new Class[]{RouterRequest.class}, RouterResponse.class)) {
            return (RouterResponse) PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, false, "13611d6de49be02388fe4e6d497d82a4", new Class[]{RouterRequest.class}, RouterResponse.class);
        }
        final Uri uri = request.getUri();
        // The two-argument overload runs first and the Bundle overload second. A subclass that
        // overrides both has both run for a single route.
        jump(request.getContext(), uri);
        jump(request.getContext(), uri, request.getBundle());
        // Without a patch this path always returns null, whatever either jump did.
        return null;
    }

    /**
     * 跳转到目标页面
     *
     * @param context 上下文
     * @param uri     Uri
     * @param bundle bundle
     */
    public void jump(Context context, Uri uri, Bundle bundle) {
    }

    /**
     * 跳转到目标页面
     *
     * @param context 上下文
     * @param uri     Uri
     */
    public void jump(Context context, Uri uri) {
    }
}
