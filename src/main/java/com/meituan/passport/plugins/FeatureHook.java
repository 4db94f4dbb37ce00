package com.meituan.passport.plugins;

/**
 * A host's switch for the sign-in SDK's newer flows (the SSO account list sign-in).
 */
public interface FeatureHook {

    boolean isEnabled();
}
