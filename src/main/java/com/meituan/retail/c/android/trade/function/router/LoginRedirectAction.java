/*
 * Route handler that makes sure a user is logged in before a route goes on. When
 * RetailAccountManager already reports a login, it calls callback.a() at once. Otherwise it
 * registers a one-shot OnAccountChangedListener and asks the account manager to start login. The
 * first account event to arrive unregisters that listener: a login calls callback.a(), a canceled
 * login calls callback.a(200), and an update or logout only unregisters it. Every method first
 * asks PatchProxy whether a patch replaces it, and if so hands over its arguments and skips its
 * own body.
 */
package com.meituan.retail.c.android.trade.function.router;

import android.support.annotation.NonNull;

import com.meituan.retail.c.android.account.IAccountManager;
import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.c.android.bean.RetailAccount;
import com.meituan.retail.app.android.router.RetailRouteHandler;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.router.core.g;
import com.sankuai.waimai.router.core.j;

/**
 * 登陆action
 */

public class LoginRedirectAction extends RetailRouteHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void a(@NonNull j request, @NonNull final g callback) {
        Object[] objArr = {request, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // objArr carries the arguments for any registered patch; when isSupport is true the patch
        // runs in place of this body, so nothing below it executes.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b7c10027cc0082633f2d594d56dfab7e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b7c10027cc0082633f2d594d56dfab7e");
            return;
        }
        boolean isLogin = RetailAccountManager.getInstance().isLogin();
        if (isLogin) {
            // isLogin is always true at this point, so the logged text ends in "isUserLogintrue".
            Logger2.info("mall_router", "doLogin,:isUserLogin" + isLogin);
            callback.a();
            return;
        }
        // Anonymous listener that captures callback; each of its four methods removes it from
        // RetailAccountManager, so it reacts to one account event only.
        IAccountManager.OnAccountChangedListener tempLoginListener = new IAccountManager.OnAccountChangedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLoginCanceled() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bd81db4dfaec024751707c257632411b", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "bd81db4dfaec024751707c257632411b");
                    return;
                }
                // Cancel is the only path that passes 200 to callback, and here the listener is
                // removed afterwards, the reverse of the order in onLogin.
                callback.a(200);
                RetailAccountManager.getInstance().removeOnAccountChangeListener(this);
            }

            @Override
            public void onUpdate(RetailAccount retailAccount) {
                Object[] objArr = {retailAccount};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7ba654ed640959a245f7bc7103835801", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7ba654ed640959a245f7bc7103835801");
                } else {
                    // Update and logout unregister the listener without calling callback.
                    RetailAccountManager.getInstance().removeOnAccountChangeListener(this);
                }
            }

            @Override
            public void onLogin(RetailAccount retailAccount) {
                Object[] objArr = {retailAccount};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "efdf2ad0c65a17ed02428f5670946de6", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "efdf2ad0c65a17ed02428f5670946de6");
                    return;
                }
                RetailAccountManager.getInstance().removeOnAccountChangeListener(this);
                callback.a();
            }

            @Override
            public void onLogout() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ac136d32664083ec8accdda6d68bd984", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ac136d32664083ec8accdda6d68bd984");
                } else {
                    RetailAccountManager.getInstance().removeOnAccountChangeListener(this);
                }
            }
        };
        // The listener is added before login() is called, so any event the account manager fires
        // in response to that call reaches it.
        RetailAccountManager.getInstance().addOnAccountChangeListener(tempLoginListener);
        RetailAccountManager.getInstance().login();

    }

}
