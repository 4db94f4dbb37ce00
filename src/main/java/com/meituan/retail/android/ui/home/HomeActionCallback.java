package com.meituan.retail.android.ui.home;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Adapter that lets the status view's retry call back into the fragment without the fragment
 * implementing the callback itself.
 */
public final class HomeActionCallback implements HomeStatusView.RetryListener {
    public static ChangeQuickRedirect patchRedirect;
    private final HomeFragment presenter;

    public HomeActionCallback(HomeFragment presenter) {
        this.presenter = presenter;
    }

    /**
     * A patch redirect, when installed, may supply a different callback; otherwise a plain wrapper
     * around the given fragment is returned.
     */
    public static HomeStatusView.RetryListener create(HomeFragment presenter) {
        return PatchProxy.isSupport(new Object[]{presenter}, null, patchRedirect, true, "46ce8aab5f50baa258a76daa25940b79", 4611686018427387904L) ? (HomeStatusView.RetryListener) PatchProxy.accessDispatch(new Object[]{presenter}, null, patchRedirect, true, "46ce8aab5f50baa258a76daa25940b79") : new HomeActionCallback(presenter);
    }

    @Override
    public void onRetry() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "72f730d74d42f4b18abe8bbdb4783a41", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "72f730d74d42f4b18abe8bbdb4783a41");
        } else {
            // Runs the fragment's refresh together with its address title on every
            // retry tap.
            HomeFragment.refreshWithAddressTitle(this.presenter);
        }
    }
}
