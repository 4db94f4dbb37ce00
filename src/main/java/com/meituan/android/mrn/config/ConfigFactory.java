/*
 * Returns the MRNConfig to use: the container config set on the MRNConfig2 singleton when there is
 * one, otherwise the engine's default config.
 */
package com.meituan.android.mrn.config;

import com.meituan.android.mrn.engine.EngineFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ConfigFactory {
    public static ChangeQuickRedirect patchRedirect;

    public static MRNConfig getConfig() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "", 4611686018427387904L)) {
            return (MRNConfig) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "");
        }
        // getContainer() is read twice, once to test and once to return.
        return MRNConfig2.getInstance().getContainer() != null ? MRNConfig2.getInstance().getContainer() : EngineFactory.getDefaultConfig();
    }
}
