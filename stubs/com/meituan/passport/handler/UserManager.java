// Stands in for a part of the maker's passport (sign-in) SDK that the tree does not hold.
package com.meituan.passport.handler;

import com.meituan.android.singleton.ContextHolder;

import carrier.OneTapCarrier;

/**
 * Keeps the carrier's one-tap sign-in the login pages use: the one set, else the carrier SDK's own
 * (made on first use for the app's context).
 */
public final class UserManager {

    private static final UserManager INSTANCE = new UserManager();
    private LoginHandler loginHandler;

    private UserManager() {
    }

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public synchronized LoginHandler getLoginHandler() {
        if (loginHandler == null && ContextHolder.getContext() != null) {
            loginHandler = new OneTapCarrier(ContextHolder.getContext());
        }
        return loginHandler;
    }

    public synchronized void setLoginHandler(LoginHandler loginHandler) {
        this.loginHandler = loginHandler;
    }
}
