/*
 * Holds a map of string keys to ApiBase handlers and an enabled flag, built through the nested
 * Builder: setters fill the builder, build() calls the private constructor, and that constructor
 * reads the builder's fields through its static accessors. The constructor and build() first let
 * PatchProxy dispatch the call to a patch on quickRedirect, and skip their own body if it does.
 */
package com.meituan.mmp.lib.config;

import com.meituan.mmp.lib.api.ApiBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class ApiConfig {
    public static ChangeQuickRedirect quickRedirect;

    private boolean enabled;
    private Map<String, ApiBase> apiMap;

    private ApiConfig(Builder builder) {
        Object[] objArr = {builder};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e3d38b03798c333ebf63ea31e5963ee0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e3d38b03798c333ebf63ea31e5963ee0");
            // When a patch takes the call, this early return leaves apiMap null and enabled false.
            return;
        }
        this.apiMap = Builder.getApis(builder);
        this.enabled = Builder.isEnabled(builder);
    }

    public Map<String, ApiBase> getApis() {
        return apiMap;
    }

    public static class Builder {
        public static ChangeQuickRedirect quickRedirect;

        private Map<String, ApiBase> apis;
        private boolean enabled;

        public static Map getApis(Builder builder) {
            // Returns the builder's own map, so the built config shares it with the builder rather
            // than holding a copy.
            return builder.apis;
        }

        public static boolean isEnabled(Builder builder) {
            return builder.enabled;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public ApiConfig build() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = quickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0097870a51fc9bdaeacf2887ffb7039b", 4611686018427387904L)) {
                return (ApiConfig) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0097870a51fc9bdaeacf2887ffb7039b");
            }
            return new ApiConfig(this);
        }
    }
}
