/*
 * Holds a navigation until the user is signed in, with one check serving two routers. intercept
 * holds the chain and proceeds at once for a signed-in user. Otherwise it registers an account
 * listener and starts the sign-in flow. That listener later lets the chain proceed on sign-in or
 * fails it on cancel, and it unregisters itself on every event. The a(j, g) entry wraps its
 * request in a fresh InterceptorChain and passes the chain's success or failure back to its
 * callback, so both routers run through intercept.
 */
package com.meituan.retail.c.android.trade.function.router;

import android.support.annotation.NonNull;

import com.meituan.retail.android.router.RouterRequest;
import com.meituan.retail.android.router.RouterResponse;
import com.meituan.retail.android.router.intercepter.RouteCallback;
import com.meituan.retail.android.router.intercepter.RouterInterceptor;
import com.meituan.retail.android.router.chain.InterceptorChain;
import com.meituan.retail.c.android.account.IAccountManager;
import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.c.android.bean.RetailAccount;
import com.meituan.retail.client.android.utils.LogUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.router.core.g;
import com.sankuai.waimai.router.core.i;
import com.sankuai.waimai.router.core.j;

import java.util.ArrayList;

/**
 * 登录拦截器
 */
public class TradeRouterInterceptor implements RouterInterceptor, i {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TradeRouterInterceptor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1246ba587d9e82735879d9db61cb6226", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1246ba587d9e82735879d9db61cb6226", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void intercept(final InterceptorChain chain) {
        if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, false, "e85c957f1b91d3f6e42ad049dfa66865", 4611686018427387904L, new Class[]{InterceptorChain.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, false, "e85c957f1b91d3f6e42ad049dfa66865", new Class[]{InterceptorChain.class}, Void.TYPE);
            return;
        }
        // The chain is held before the sign-in check, so it waits on both branches, including the
        // one where proceed or fail only comes later from the listener.
        chain.hold();
        final boolean isUserLogin = RetailAccountManager.getInstance().isLogin();
        if (isUserLogin) {
            LogUtils2.log("mall_router", "doLogin,:isUserLogin" + isUserLogin);
            // A signed-in user passes straight through, and no listener is registered on this
            // path.
            chain.proceed();
            return;
        }
        // Each callback removes the listener, so it reacts to at most one account event per
        // intercepted navigation; it captures chain, which is why the parameter is final.
        IAccountManager.OnAccountChangedListener changedListener = new IAccountManager.OnAccountChangedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onUpdate(final RetailAccount user) {
                if (PatchProxy.isSupport(new Object[]{user}, this, changeQuickRedirect, false, "7ba654ed640959a245f7bc7103835801", 4611686018427387904L, new Class[]{RetailAccount.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{user}, this, changeQuickRedirect, false, "7ba654ed640959a245f7bc7103835801", new Class[]{RetailAccount.class}, Void.TYPE);
                    return;
                }
                // An account update only unregisters the listener; the held chain is neither
                // continued nor failed here.
                RetailAccountManager.getInstance().removeOnAccountChangeListener(this);
            }

            @Override
            public void onLogin(final RetailAccount user) {
                if (PatchProxy.isSupport(new Object[]{user}, this, changeQuickRedirect, false, "efdf2ad0c65a17ed02428f5670946de6", 4611686018427387904L, new Class[]{RetailAccount.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{user}, this, changeQuickRedirect, false, "efdf2ad0c65a17ed02428f5670946de6", new Class[]{RetailAccount.class}, Void.TYPE);
                    return;
                }
                // The listener is removed first, then the held navigation continues now that the
                // user is signed in.
                RetailAccountManager.getInstance().removeOnAccountChangeListener(this);
                chain.proceed();
            }

            @Override
            public void onLogout() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ac136d32664083ec8accdda6d68bd984", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ac136d32664083ec8accdda6d68bd984", new Class[0], Void.TYPE);
                    return;
                }
                // A sign-out, like an update, only unregisters the listener.
                RetailAccountManager.getInstance().removeOnAccountChangeListener(this);
            }

            @Override
            public void onLoginCanceled() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bd81db4dfaec024751707c257632411b", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bd81db4dfaec024751707c257632411b", new Class[0], Void.TYPE);
                    return;
                }
                // A cancelled sign-in fails the held chain with -500 before the listener is
                // removed.
                chain.fail(-500);
                RetailAccountManager.getInstance().removeOnAccountChangeListener(this);
            }
        };
        // The listener is registered before login() is called, so an account event raised during
        // that call is not missed.
        RetailAccountManager.getInstance().addOnAccountChangeListener(changedListener);
        RetailAccountManager.getInstance().login();
    }

    /**
     * As a step of the page router's route table (UriRouter_RouterUri_40c0...): the same check,
     * the request going on once the user is signed in, ending with -500 when the sign-in is
     * cancelled.
     */
    @Override
    public void a(@NonNull j request, @NonNull final g callback) {
        // Builds a RouterRequest with request.f() as the uri and request.e() as the context, plus
        // an empty interceptor list; onSuccess answers the callback with no code and onFailure
        // with the response's code.
        intercept(new InterceptorChain(RouterRequest.builder().uri(request.f()).context(request.e()).build(), new ArrayList<RouterInterceptor>(), new RouteCallback() {
            @Override
            public void onSuccess(RouterResponse response) {
                callback.a();
            }

            @Override
            public void onFailure(RouterResponse response) {
                callback.a(response.getCode());
            }
        }));
    }
}
