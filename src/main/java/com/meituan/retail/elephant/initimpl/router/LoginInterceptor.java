/*
 * Holds a route until the user is logged in, but only when its Uri carries need_login=1. Routes
 * without that flag, and users already logged in, go straight on with callback.a(). Otherwise a
 * one-shot account listener is registered and login is started, and the listener's login or cancel
 * event later settles the route with callback.a() or callback.a(200). The callback is therefore
 * called either synchronously here or later from the listener.
 */
package com.meituan.retail.elephant.initimpl.router;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.retail.c.android.account.IAccountManager;
import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.c.android.bean.RetailAccount;
import com.meituan.retail.app.android.router.RetailRouteHandler;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.router.core.g;
import com.sankuai.waimai.router.core.j;

public class LoginInterceptor extends RetailRouteHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void a(@NonNull final j request, @NonNull final g callback) {
        Object[] patchArgs = {request, callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // A patch redirect that claims this method takes over and the interception below is
        // skipped.
        if (PatchProxy.isSupport(patchArgs, this, redirect, false, "b519bdf45bef49afa11d740e696aa819", 4611686018427387904L)) {
            PatchProxy.accessDispatch(patchArgs, this, redirect, false, "b519bdf45bef49afa11d740e696aa819");
            return;
        }
        Uri uri = request.f();
        // A request without a Uri ends with callback.a(200), not the pass-through a().
        if (uri == null) {
            callback.a(200);
            return;
        }
        String need_login = uri.getQueryParameter("need_login");
        // A missing, empty or non-numeric flag means no login is needed, so "need_login=yes"
        // passes on here; isDigitsOnly lets only digit strings reach parseInt below.
        if (TextUtils.isEmpty(need_login) || !TextUtils.isDigitsOnly(need_login)) {
            callback.a();
            return;
        }
        // Only the numeric value 1 demands login: "need_login=01" parses to 1 and continues, while
        // "0" or "2" passes on. A digit string beyond int range, such as "99999999999", makes
        // parseInt throw NumberFormatException.
        if (Integer.parseInt(need_login) != 1) {
            callback.a();
            return;
        }
        final boolean isUserLogin = RetailAccountManager.getInstance().isLogin();
        // A logged-in user passes immediately; the logged flag is always true at this point.
        if (isUserLogin) {
            Logger2.info("mall_router", "doLogin,:isUserLogin" + isUserLogin);
            callback.a();
            return;
        }
        // Each of the four callbacks removes this listener from the account manager, so it reacts
        // only to the first account event after login() is called.
        IAccountManager.OnAccountChangedListener loginListener = new IAccountManager.OnAccountChangedListener() { // from class: com.meituan.retail.elephant.initimpl.router.LoginInterceptor.1
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.meituan.retail.c.android.account.IAccountManager.OnAccountChangedListener
            public void onUpdate(RetailAccount retailAccount) {
                Object[] patchArgs = {retailAccount};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(patchArgs, this, redirect, false, "71bb869b93541b99810c5cc74a9ec799", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(patchArgs, this, redirect, false, "71bb869b93541b99810c5cc74a9ec799");
                } else {
                    // An account update only unregisters the listener and does not call the
                    // callback.
                    RetailAccountManager.getInstance().removeOnAccountChangeListener(this);
                }
            }

            @Override // com.meituan.retail.c.android.account.IAccountManager.OnAccountChangedListener
            public void onLogin(RetailAccount retailAccount) {
                Object[] patchArgs = {retailAccount};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(patchArgs, this, redirect, false, "0d8c6f31ced2b34b9c1ab09802a61889", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(patchArgs, this, redirect, false, "0d8c6f31ced2b34b9c1ab09802a61889");
                    return;
                }
                // The listener is removed first, and then the held route continues with
                // callback.a().
                RetailAccountManager.getInstance().removeOnAccountChangeListener(this);
                callback.a();
            }

            @Override // com.meituan.retail.c.android.account.IAccountManager.OnAccountChangedListener
            public void onLogout() {
                Object[] patchArgs = new Object[0];
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(patchArgs, this, redirect, false, "701ada3e4d5eef32f8e724cf4bbd12f7", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(patchArgs, this, redirect, false, "701ada3e4d5eef32f8e724cf4bbd12f7");
                } else {
                    // A logout, like an update, only unregisters the listener without calling the
                    // callback.
                    RetailAccountManager.getInstance().removeOnAccountChangeListener(this);
                }
            }

            @Override // com.meituan.retail.c.android.account.IAccountManager.OnAccountChangedListener
            public void onLoginCanceled() {
                Object[] patchArgs = new Object[0];
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(patchArgs, this, redirect, false, "53c46ec7427899e7faa46bd7e37a2dcf", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(patchArgs, this, redirect, false, "53c46ec7427899e7faa46bd7e37a2dcf");
                    return;
                }
                // A canceled login ends the route with callback.a(200), the same call as for a
                // request without a Uri, and then unregisters.
                callback.a(200);
                RetailAccountManager.getInstance().removeOnAccountChangeListener(this);
            }
        };
        // The listener is added before login() is called, so an event raised during login() itself
        // is not missed.
        RetailAccountManager.getInstance().addOnAccountChangeListener(loginListener);
        RetailAccountManager.getInstance().login();
    }
}
