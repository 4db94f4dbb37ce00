/*
 * Runs the React Native (MRN) setup as an init task named "mrn". When run, it adds the hub's React
 * packages to ModuleRegistry and initializes MrnEventPublisher with the Application. It then
 * passes the publisher an MrnConfig and the hub's interceptors, and last subscribes an
 * MrnAccountListener to account changes. MrnConfig overrides BaseMRNAppConfig getters and reads
 * each value at call time from InitDelegateHub, AppDelegate's app info or UuidProvider. Its
 * answers therefore follow whatever those singletons hold when MRN asks.
 */
package com.meituan.retail.elephant.initimpl.mrn;

import android.app.Application;
import android.support.annotation.NonNull;

import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.android.base.uuid.UuidProvider;
import com.meituan.retail.client.android.mrn.MrnEventPublisher;
import com.meituan.retail.c.android.mrn.initialize.ModuleRegistry;
import com.meituan.retail.elephant.initimpl.InitTask;
import com.meituan.retail.elephant.initimpl.app.InitDelegateHub;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MrnInitializer extends InitTask {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Holds no fields and caches nothing: each override reads its source on every call. The hub
     * and app info therefore need to be populated by the time MRN queries them.
     */
    public static class MrnConfig extends com.meituan.android.mrn.config.BaseMRNAppConfig {
        /**
         * Patch hook shared by the getters of this nested class. It is separate from the outer
         * class's patchRedirect.
         */
        public static ChangeQuickRedirect patchRedirect15;

        public MrnConfig() {
        }

        @Override
        public String c() {
            // Unlike the other getters, this one has no PatchProxy check and returns a constant
            // string.
            return "2.3.14.25";
        }

        @Override
        public String k() {
            // Same pattern in every getter below: if PatchProxy.isSupport accepts the call, the
            // result of accessDispatch is cast and returned instead of the normal source.
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect15, false, "b07b335b8c5e6649d7f7107707dd736d", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect15, false, "b07b335b8c5e6649d7f7107707dd736d");
            }
            return InitDelegateHub.getInstance().getDeviceId();
        }

        @Override
        public int l() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect15, false, "3ef385cba41e171c54a7c65a5e4a8c59", 4611686018427387904L)) {
                // The dispatched value arrives as an Object, so it is cast to Integer and unboxed.
                // A null result would throw NullPointerException at intValue().
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect15, false, "3ef385cba41e171c54a7c65a5e4a8c59")).intValue();
            }
            return InitDelegateHub.getInstance().getEnvironment();
        }

        @Override
        public String m() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect15, false, "82caddafad6fca8c2b5172563ef2ab5c", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect15, false, "82caddafad6fca8c2b5172563ef2ab5c");
            }
            return InitDelegateHub.getInstance().getSource();
        }

        @Override
        public String n() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect15, false, "913e38f6a9e222efd94896a446ce1f4c", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect15, false, "913e38f6a9e222efd94896a446ce1f4c");
            }
            return InitDelegateHub.getInstance().getChannelName();
        }

        @Override
        public String o() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect15, false, "ea787a8d214986e9293925ad94c1b88c", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect15, false, "ea787a8d214986e9293925ad94c1b88c");
            }
            return InitDelegateHub.getInstance().getBuildType();
        }

        @Override
        public String p() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect15, false, "53c3804fca14266c742d775384c4eced", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect15, false, "53c3804fca14266c742d775384c4eced");
            }
            return InitDelegateHub.getInstance().getChannelId();
        }

        @Override
        public String q() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect15, false, "347e70a3239b09a438b714b21509728a", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect15, false, "347e70a3239b09a438b714b21509728a");
            }
            return InitDelegateHub.getInstance().getUserAgent();
        }

        @Override
        public String r() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect15, false, "445e344e3cd49a44b5a50cef078d8da9", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect15, false, "445e344e3cd49a44b5a50cef078d8da9");
            }
            // Fingerprint and, below, version code come from AppDelegate.getAppInfo() rather than
            // the hub, so these two depend on app info being set up.
            return AppDelegate.getAppInfo().getFingerprint();
        }

        @Override
        public int s() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect15, false, "753e32df0d7828a14d01e99ae04fd803", 4611686018427387904L)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect15, false, "753e32df0d7828a14d01e99ae04fd803")).intValue();
            }
            return AppDelegate.getAppInfo().getVersionCode();
        }

        @Override
        public String t() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect15, false, "a8d01143a0b79d0a44bb68b63baac9ff", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect15, false, "a8d01143a0b79d0a44bb68b63baac9ff");
            }
            return InitDelegateHub.getInstance().getSchema();
        }

        @Override
        public String u() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect15, false, "699a56e9e8539652e113eb33bafefbf0", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect15, false, "699a56e9e8539652e113eb33bafefbf0");
            }
            // No null check is made here; whatever UuidProvider.getNullableUuid returns, including
            // null, goes straight to MRN.
            return UuidProvider.getNullableUuid();
        }

        @Override
        public String v() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect15, false, "1bc351fe5c3e7eed74f064f116f6278b", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect15, false, "1bc351fe5c3e7eed74f064f116f6278b");
            }
            // The relative path "web?url=" goes through AppDelegate.prependBaseUrl, and its result
            // is returned unchanged.
            return AppDelegate.prependBaseUrl("web?url=");
        }

        @Override
        public boolean e() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect15, false, "2c461f4923e9e69fb18e833b3dbaad9b", 4611686018427387904L)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect15, false, "2c461f4923e9e69fb18e833b3dbaad9b")).booleanValue();
            }
            // The patched branch unboxes a Boolean the same way the int getters unbox an Integer.
            return AppDelegate.isFeatureEnabled();
        }
    }

    public MrnInitializer() {
    }

    @Override
    public void initialize(@NonNull Application app) {
        // Only chooses between the patched path and initMrn. The setup lives in initMrn, which has
        // its own patch check, so either method can be patched separately.
        if (PatchProxy.isSupport(new Object[]{app}, this, patchRedirect, false, "d44ce7a1ca23a13755ad431ae88283a3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{app}, this, patchRedirect, false, "d44ce7a1ca23a13755ad431ae88283a3");
        } else {
            initMrn(app);
        }
    }

    @Override
    public String getName() {
        return "mrn";
    }

    /**
     * Reached only through initialize. The listener registration comes after publisher init and
     * config, so within this call no account event reaches it before MRN has been set up.
     */
    private void initMrn(Application app) {
        if (PatchProxy.isSupport(new Object[]{app}, this, patchRedirect, false, "9530fac3b3d086e2fe1aa8ef7c5f25dd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{app}, this, patchRedirect, false, "9530fac3b3d086e2fe1aa8ef7c5f25dd");
            return;
        }
        ModuleRegistry.getInstance().addModules(InitDelegateHub.getInstance().getReactPackages());
        MrnEventPublisher.init(app);
        // A new MrnConfig is built here; since its getters read shared sources on each call,
        // nothing needs to be passed into it.
        MrnEventPublisher.initMrn(new MrnConfig(), InitDelegateHub.getInstance().getInterceptors());
        RetailAccountManager.getInstance().addOnAccountChangeListener(new MrnAccountListener());
    }
}
