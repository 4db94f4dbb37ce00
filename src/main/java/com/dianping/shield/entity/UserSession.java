/*
 * Builds sessions whose enabled flag stays tied to the builder: build returns a session that holds
 * its Builder, not a copy of the flag, so each isEnabled call reads the builder's current value.
 * Both build and isEnabled first ask PatchProxy whether to redirect and, if so, return its
 * dispatched result.
 */
package com.dianping.shield.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public interface UserSession {

    boolean isEnabled();

    final class Builder {
        public static ChangeQuickRedirect redirectTarget;

        private boolean enabled;

        public Builder setEnabled(boolean enabled) {
            // Sessions already built from this builder see this change as well.
            this.enabled = enabled;
            return this;
        }

        public UserSession build() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = redirectTarget;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "526fece386e628c9711ce0fd5841c412", 4611686018427387904L)) {
                return (UserSession) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "526fece386e628c9711ce0fd5841c412");
            }
            return new UserSession() {
                public ChangeQuickRedirect redirectTarget;
                @Override
                public boolean isEnabled() {
                    Object[] objArr = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect = redirectTarget;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6c8d25ff51c711a58afaba4705f8a019", 4611686018427387904L)) {
                        return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6c8d25ff51c711a58afaba4705f8a019");
                    }
                    // Because this reads through Builder.this, calling setEnabled(true) after
                    // build makes this return true.
                    return getEnabled(Builder.this);
                }
            };
        }

        /**
         * Static accessor the anonymous session uses to read the private field of its enclosing
         * builder.
         */
        public static boolean getEnabled(Builder builder) {
            return builder.enabled;
        }
    }

}
