/*
 * Gives the share module one shared ShareUserDefinedConfig and reads the share_user_defined value
 * lazily through HornClient.a, keeping it in a static field for later calls.
 */
package com.sankuai.android.share.plugins;

import com.meituan.android.common.horn.HornClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 分享UserDefined相关配置
 */
public class ShareUserDefinedConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String userDefinedValue;

    private static final ShareUserDefinedConfig instance = new ShareUserDefinedConfig();

    public static ShareUserDefinedConfig getInstance() {
        return instance;
    }

    public String getUserDefined() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dbe034f3a4e4a95b18b83a4fb4c6c64c", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dbe034f3a4e4a95b18b83a4fb4c6c64c");
        }
        // Only a non-null result is cached; if HornClient.a returns null, the next call asks
        // again.
        if (userDefinedValue == null) {
            userDefinedValue = HornClient.a("share_user_defined");
        }
        return userDefinedValue;
    }
}
