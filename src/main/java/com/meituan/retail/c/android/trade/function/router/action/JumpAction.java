/*
 * Base for route handlers that open a page from a uri, serving two router APIs through one
 * abstract jump. action takes the uri and context out of a RouterRequest, calls jump and always
 * returns null. The a(j, g) handler passes request.e() and request.f() to jump and then answers
 * its callback with 200.
 */
package com.meituan.retail.c.android.trade.function.router.action;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.meituan.retail.android.router.action.RouterAction;
import com.meituan.retail.android.router.RouterRequest;
import com.meituan.retail.android.router.RouterResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.router.core.g;
import com.sankuai.waimai.router.core.h;
import com.sankuai.waimai.router.core.j;

public abstract class JumpAction extends h implements RouterAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public JumpAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "78afa4f94133d9e74b9b674e15c205aa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "78afa4f94133d9e74b9b674e15c205aa", new Class[0], Void.TYPE);
        }
    }

    @Override
    public RouterResponse action(RouterRequest request) {
        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, "5c096c75b639ee3019c9d4ab7070c5bf", 4611686018427387904L, new Class[]{RouterRequest.class}, RouterResponse.class)) {
            return (RouterResponse) PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, false, "5c096c75b639ee3019c9d4ab7070c5bf", new Class[]{RouterRequest.class}, RouterResponse.class);
        }
        Uri uri = request.getUri();
        jump(request.getContext(), uri);
        return null;
    }

    /**
     * Subclasses read query parameters from uri and start a page with context. The ones in this
     * package return silently on bad input, and neither entry point learns of that: action still
     * returns null and a(j, g) still reports 200.
     */
    public abstract void jump(final Context context, final Uri uri);

    /**
     * As a handler of the page router's route table (UriRouter_RouterUri_40c0...): takes every
     * request, jumps as action does and ends it with 200.
     */
    @Override
    public boolean a(@NonNull j request) {
        return true;
    }

    @Override
    public void a(@NonNull j request, @NonNull g callback) {
        // jump runs to completion before the callback is answered, so 200 is reported after
        // whatever the subclass did with the uri.
        jump(request.e(), request.f());
        callback.a(200);
    }
}
