/*
 * Captures a click handler, jump app, jump protocol and splash id when created and, on each click,
 * passes them with the clicked view to the static SplashClickHandler.handleSplashClick.
 */
package com.meituan.retail.app.android.ui.splash;

import android.view.View;

public final class JumpClickListener implements View.OnClickListener {
    private final SplashActivity.SplashClickHandler owner;
    private final long splashId;
    private final String jumpApp;
    private final String jumpProtocol;

    /**
     * Arguments go to the constructor in the same order, so the splash id comes last here as well.
     */
    public static View.OnClickListener create(SplashActivity.SplashClickHandler handler, String jumpApp,
                                              String jumpProtocol, long splashId) {
        return new JumpClickListener(handler, jumpApp, jumpProtocol, splashId);
    }

    public JumpClickListener(SplashActivity.SplashClickHandler handler, String jumpApp, String jumpProtocol,
                             long splashId) {
        owner = handler;
        this.jumpApp = jumpApp;
        this.jumpProtocol = jumpProtocol;
        this.splashId = splashId;
    }

    @Override
    public void onClick(View view) {
        SplashActivity.SplashClickHandler.handleSplashClick(owner, jumpApp, jumpProtocol, splashId, view);
    }
}
