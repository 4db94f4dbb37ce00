/*
 * Turns a tap on a View into a call to the retrieve activity's NavigationListener, which the
 * toolbar back image uses to reach onBackClicked. Both the factory and onClick first ask
 * PatchProxy whether changeRedirect takes the call, and run their own body only when it does not.
 */
package com.meituan.passport.mtui.retrieve;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BackClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeRedirect;
    private final RetrievePassportActivity.NavigationListener backListener;

    public BackClickListener(RetrievePassportActivity.NavigationListener backListener) {
        this.backListener = backListener;
    }

    /**
     * Called on each navigation, so a new wrapper is built every time the back image is rebound.
     */
    public static View.OnClickListener create(RetrievePassportActivity.NavigationListener backListener) {
        return PatchProxy.isSupport(new Object[]{backListener}, null, changeRedirect, true, "236e96e797f0141f9732426e45f14928", 4611686018427387904L) ? (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{backListener}, null, changeRedirect, true, "236e96e797f0141f9732426e45f14928") :
                new BackClickListener(backListener);
    }

    @Override
    public void onClick(View view){
        if (PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, "c8e505263ad1c436a6a22a118ac7bc26", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false, "c8e505263ad1c436a6a22a118ac7bc26");
        } else {
            backListener.onBackClicked(view);
        }
    }
}
