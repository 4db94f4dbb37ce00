/*
 * Gives a subset of MRNConfig default answers, so a subclass overrides only what it needs and
 * implements the rest: null for most strings and the asset list, false for flags, 0 for counts,
 * and a flavor check.
 */
package com.meituan.android.mrn.config;

import com.meituan.android.mrn.utils.FlavorUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public abstract class BaseConfig implements MRNConfig {
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public String getBundleName() {
        return null;
    }

    @Override
    public boolean isEnabled(String p) {
        return false;
    }

    @Override
    public String getHostUrl() {
        return null;
    }

    @Override
    public String getAppVersion() {
        // Unlike the other string getters here, the app version default is non-null.
        return "";
    }

    @Override
    public String getChannel() {
        return null;
    }

    @Override
    public boolean isOfflineMode() {
        return false;
    }

    @Override
    public boolean isNonCommonFlavor() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
        }

        // Any flavor other than common counts as non-common.
        return FlavorUtil.getFlavor() != FlavorUtil.Flavor.common;
    }

    @Override
    public List<String> getAssetPaths() {
        return null;
    }

    @Override
    public int getRetryCount() {
        return 0;
    }

    @Override
    public int getTimeout() {
        return 0;
    }

    @Override
    public boolean isCacheEnabled() {
        return false;
    }
}
