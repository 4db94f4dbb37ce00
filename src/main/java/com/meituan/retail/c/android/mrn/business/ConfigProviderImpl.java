/*
 * Singleton front for a ConfigProvider set through setTarget: each method lets an installed patch
 * run instead, and otherwise passes its arguments to target and returns its answer unchanged.
 * Nothing is cached, so getToken and verify reflect whichever target is current at the moment of
 * the call.
 */
package com.meituan.retail.c.android.mrn.business;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ConfigProviderImpl extends TargetHolder<ConfigProvider> implements ConfigProvider {
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void setListener(BooleanCallback listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, "89e7e4f51bbb79246f3406a0db1e3f00", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, "89e7e4f51bbb79246f3406a0db1e3f00");
            return;
        }
        // This class stores no listener itself; it only passes it on to the current target.
        target.setListener(listener);
    }

    @Override
    public String getToken() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2123e5ce9bb7b27bb10cbf962f3e6e85", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2123e5ce9bb7b27bb10cbf962f3e6e85");
        }
        return target.getToken();
    }

    @Override
    public boolean verify(String token, String jsbundleName) {
        if (PatchProxy.isSupport(new Object[]{token, jsbundleName}, this, patchRedirect, false, "ccff47f4810cd125f0b339daca113e0d", 4611686018427387904L)) {
            // The patched result comes back as Object and is unboxed by the boolean cast, so a
            // null result here would throw NullPointerException.
            return (boolean) PatchProxy.accessDispatch(new Object[]{token, jsbundleName}, this, patchRedirect, false, "ccff47f4810cd125f0b339daca113e0d");
        }
        return target.verify(token, jsbundleName);
    }

    private ConfigProviderImpl() {
    }

    /**
     * Holder class initialised on the first getInstance call, giving one lazily built instance
     * shared by all callers.
     */
    public static class ConfigProviderHolder {
        private static final ConfigProviderImpl instance = new ConfigProviderImpl();

        public static ConfigProviderImpl getInstance() {
            return instance;
        }
    }

    public static ConfigProviderImpl getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "3e219b7a0255302e82152fb55941d8db", 4611686018427387904L)) {
            return (ConfigProviderImpl) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "3e219b7a0255302e82152fb55941d8db");
        }
        return ConfigProviderHolder.getInstance();
    }


}
