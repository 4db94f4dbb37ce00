/*
 * Makes every routed request wait for a signed-in account, with no uri flag involved. If the user
 * is already logged in the chain continues immediately; otherwise a one-shot account listener is
 * registered, the login flow is started, and the chain is resumed on login or aborted with -500
 * when login is canceled.
 */
package com.meituan.retail.c.android.router.interceptor;

import com.meituan.retail.android.router.RouterRequest;
import com.meituan.retail.android.router.chain.InterceptorChain;
import com.meituan.retail.android.router.intercepter.RouterInterceptor;
import com.meituan.retail.c.android.account.IAccountManager;
import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.c.android.bean.RetailAccount;
import com.meituan.retail.client.android.utils.LogUtils2;

public class LoginInterceptor implements RouterInterceptor {

    @Override
    public void intercept(final InterceptorChain chain) {
        final RouterRequest request = chain.getRequest();
        boolean isUserLogin = RetailAccountManager.getInstance().isLogin();
        if (isUserLogin) {
            LogUtils2.log("mall_router", "doLogin,:isUserLogin" + isUserLogin);
            chain.proceed();
        } else {
            // Each callback removes the listener, so it handles only the outcome of this login
            // attempt.
            IAccountManager.OnAccountChangedListener accountChangedListener = new IAccountManager.OnAccountChangedListener() {
                @Override
                public void onLogin(RetailAccount userInfo) {
                    RetailAccountManager.getInstance().removeOnAccountChangeListener(this);
                    chain.proceed();
                }

                @Override
                public void onLogout() {
                    // Logout and update just detach the listener, leaving this request neither
                    // continued nor aborted.
                    RetailAccountManager.getInstance().removeOnAccountChangeListener(this);
                }

                @Override
                public void onUpdate(RetailAccount userInfo) {
                    RetailAccountManager.getInstance().removeOnAccountChangeListener(this);
                }

                @Override
                public void onLoginCanceled() {
                    chain.abort(-500);
                    RetailAccountManager.getInstance().removeOnAccountChangeListener(this);
                }
            };
            // Registration precedes login() so any callback it triggers reaches the listener.
            RetailAccountManager.getInstance().addOnAccountChangeListener(accountChangedListener);
            RetailAccountManager.getInstance().login();
        }
    }
}
