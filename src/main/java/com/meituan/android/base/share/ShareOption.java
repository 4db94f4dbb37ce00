/*
 * Holds one enabled flag, set once in the constructor and not changed afterwards.
 */
package com.meituan.android.base.share;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShareOption {
    // ChangeQuickRedirect 用于热修复
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean enabled;

    public ShareOption(boolean enabled) {
        // The boolean is boxed as a Byte, 1 or 0, for the patch argument array.
        Object[] objArr = { new Byte(enabled ? (byte) 1 : 0) };
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "10202ad9ed800362d386d54cba470891", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "10202ad9ed800362d386d54cba470891");
            // When a patch handles construction, the early return leaves enabled at its default,
            // false.
            return;
        }
        this.enabled = enabled;
    }
}
