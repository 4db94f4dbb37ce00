/*
 * Stateless singleton Horn config callback that hands each onChanged call straight to
 * HornCreator.onConfigChanged; HornCreator.initHorn registers it for the retail_c_config key.
 */
package com.meituan.retail.android.app;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ConfigCallback implements com.meituan.android.common.horn.HornConfigCallback {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final ConfigCallback INSTANCE = new ConfigCallback();

    public static com.meituan.android.common.horn.HornConfigCallback getInstance() {
        return INSTANCE;
    }

    @Override
    public void onChanged(boolean enable, String result) {
        Object[] args = {new Byte(enable ? (byte) 1 : (byte) 0), result};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When PatchProxy.isSupport accepts the redirect, the call goes to
        // PatchProxy.accessDispatch and the delegation below is skipped; the boolean travels in
        // the argument array as a Byte of 1 or 0.
        if (PatchProxy.isSupport(args, this, redirect, false, "84c396c11d095db9cafb3ea764bd52be", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "84c396c11d095db9cafb3ea764bd52be");
            return;
        }
        HornCreator.onConfigChanged(enable, result);
    }
}
