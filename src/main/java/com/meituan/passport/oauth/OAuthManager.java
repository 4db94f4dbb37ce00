package com.meituan.passport.oauth;

import com.meituan.passport.plugins.OAuthPlugin;
import com.meituan.passport.plugins.PluginManager;

/**
 * The third-party sign-in the account pages use: the OAuth plugin the app registered.
 */
public final class OAuthManager {

    private static final OAuthManager INSTANCE = new OAuthManager();

    private OAuthManager() {
    }

    public static OAuthManager getInstance() {
        return INSTANCE;
    }

    public OAuthPlugin getOAuthHandler() {
        return PluginManager.getInstance().getOAuthPlugin();
    }
}
