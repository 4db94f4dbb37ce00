package com.meituan.passport.plugins;

/**
 * A host app's own sign-in, which the passport's sign-in steps use when the app enables it.
 */
public interface LoginPlugin {

    boolean isEnabled();
}
