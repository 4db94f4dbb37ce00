/*
 * Gates a router request on account state when its uri asks for it: the need_login query value
 * decides whether the chain continues at once or waits on a login flow. When login is required and
 * the user is signed out, an account listener is registered before login() is called, and the
 * chain is later continued or aborted from that listener's callbacks, so the outcome arrives
 * asynchronously.
 */
package com.meituan.retail.c.android.router.interceptor;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.retail.android.router.chain.InterceptorChain;
import com.meituan.retail.android.router.intercepter.RouterInterceptor;
import com.meituan.retail.c.android.account.IAccountManager;
import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.c.android.bean.RetailAccount;
import com.meituan.retail.client.android.utils.LogUtils2;

/**
 * Requires a logged-in user when the uri carries need_login=1.
 */

public class CheckLoginInterceptor implements RouterInterceptor {
    private static final String KEY_NEED_LOGIN = "need_login";

    @Override
    public void intercept(final InterceptorChain chain) {
        final Uri uri = chain.getRequest().getUri();

        // A request without a uri cannot be inspected, so it is stopped with -100 before any query
        // lookup.
        if (uri == null) {
            chain.abort(-100);
            return;
        }
        String needLoginTag = uri.getQueryParameter(KEY_NEED_LOGIN);
        // Missing, empty or non-numeric values such as "yes" or "-1" (the minus sign fails the
        // digit check) skip the login check entirely.
        if (TextUtils.isEmpty(needLoginTag) || !TextUtils.isDigitsOnly(needLoginTag)) {
            chain.proceed();
        } else {
            final int flag = Integer.parseInt(needLoginTag);
            // Only 1 triggers the login requirement; 0 and every other number, e.g. 2, proceed
            // unchanged.
            switch (flag) {
                case 1:
                    boolean isUserLogin = RetailAccountManager.getInstance().isLogin();
                    if (isUserLogin) {
                        LogUtils2.log("mall_router", "doLogin,:isUserLogin" + isUserLogin);
                        chain.proceed();
                    } else {
                        // Each callback detaches this listener, so it reacts to a single login
                        // attempt only.
                        IAccountManager.OnAccountChangedListener accountChangedListener = new IAccountManager.OnAccountChangedListener() {
                            @Override
                            public void onLogin(RetailAccount userInfo) {
                                // A successful login resumes the suspended chain with the same
                                // request.
                                RetailAccountManager.getInstance().removeOnAccountChangeListener(this);
                                chain.proceed();
                            }

                            @Override
                            public void onLogout() {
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
                        // Registration comes before login() so any callback that login() raises
                        // reaches the listener.
                        RetailAccountManager.getInstance().addOnAccountChangeListener(accountChangedListener);
                        RetailAccountManager.getInstance().login();
                    }
                    break;
                case 0:
                    chain.proceed();
                    break;
                default:
                    chain.proceed();
                    break;
            }
        }

    }
}
