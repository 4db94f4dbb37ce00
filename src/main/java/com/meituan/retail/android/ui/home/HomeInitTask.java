/*
 * Runnable that only calls HomeFragment.tryRenderAtmosphere; since it holds no per-call state, one
 * instance made at class load is shared by every caller of getInstance.
 */
package com.meituan.retail.android.ui.home;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HomeInitTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Built eagerly, so getInstance never returns null.
     */
    private static final HomeInitTask INSTANCE = new HomeInitTask();

    public static Runnable getInstance() {
        return INSTANCE;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d35ce88df90a93bcb5fe873bd4d8c23a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d35ce88df90a93bcb5fe873bd4d8c23a");
        } else {
            HomeFragment.tryRenderAtmosphere();
        }
    }
}
