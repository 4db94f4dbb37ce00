/*
 * Bridges login changes to the offline cache: each onLoginChanged passes the stored Context and
 * the new login flag to CashierConfigManager.initOfflineCache.
 */
package com.meituan.android.hybridcashier.config;

import android.content.Context;

import com.meituan.android.paybase.login.LoginHelper;

public final class LoginListenerAdapter implements LoginHelper {

    private final Context context;

    public LoginListenerAdapter(Context context) {
        this.context = context;
    }

    public static LoginHelper create(Context context) {
        return new LoginListenerAdapter(context);
    }

    @Override
    public void onLoginChanged(boolean login) {
        CashierConfigManager.initOfflineCache(context, login);
    }
}
