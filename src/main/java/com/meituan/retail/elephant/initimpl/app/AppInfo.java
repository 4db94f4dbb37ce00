/*
 * Gives the core app layer its identity, host and environment values, mostly by forwarding each
 * query to the InitDelegateHub singleton when it is called. Only the file-provider authority is
 * stored on the instance, and it is built on first request. Every overridden getter except
 * getPlatform and getFingerprint first asks PatchProxy whether the static patchRedirect covers it;
 * if it does, the patch's result is returned and the body is skipped. AppDelegate creates one
 * instance and passes it to the core delegate's init.
 */
package com.meituan.retail.elephant.initimpl.app;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AppInfo implements com.meituan.retail.android.app.AppInfo {

    /**
     * Static, so one redirect is shared by every instance; each guard passes it with a per-method
     * id string.
     */
    public static ChangeQuickRedirect patchRedirect;
    private String authority; // 避免fileprovider authority一直被初始化

    @Override
    public int getVersionCode() {
        // The same guard pattern appears in each getter: an empty argument array because the
        // getter takes none, the receiver this with false, and on a hit the dispatched Object is
        // cast back to the return type.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "97efeced39d8bab8586feeb75bb5b3dd", 4611686018427387904L)) {
            // The result is cast to Integer and auto-unboxed, so a patch for this method must
            // produce a non-null Integer or the unboxing throws.
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "97efeced39d8bab8586feeb75bb5b3dd");
        }
        // Nothing is cached here; every call asks the hub again.
        return InitDelegateHub.getInstance().getVersionCode();
    }

    @Override
    public String getAppKey() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "91e17da65d864d526fed085b958b9a41", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "91e17da65d864d526fed085b958b9a41");
        }
        return InitDelegateHub.getInstance().getAppKey();
    }

    @Override
    public String getChannel() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "632ee31193182a0a77950c7da9f597ad", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "632ee31193182a0a77950c7da9f597ad");
        }
        return InitDelegateHub.getInstance().getChannel();
    }

    @Override
    public String getCityId() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9e008dccc7473f66f36964a568841184", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9e008dccc7473f66f36964a568841184");
        }
        return InitDelegateHub.getInstance().getCityId();
    }

    @Override
    public String getAccessKey() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "051f7b19999c4591bcc495437ee23d32", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "051f7b19999c4591bcc495437ee23d32");
        }
        return InitDelegateHub.getInstance().getAccessKey();
    }

    @Override
    public String getSecretKey() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "5b50494c47bda835af3703037df0a440", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "5b50494c47bda835af3703037df0a440");
        }
        return InitDelegateHub.getInstance().getSecretKey();
    }

    @Override
    public String getBaseUrl() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "dea62c6068d57eda7e7ef3aa8738eb3b", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "dea62c6068d57eda7e7ef3aa8738eb3b");
        }
        return InitDelegateHub.getInstance().getBaseUrl();
    }

    @Override
    public String getAuthority() {
        // A patch hit returns before the cache is read, and the authority field is left as it was.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "652fcd50ede0a649c48fba5229d47ba0", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "652fcd50ede0a649c48fba5229d47ba0");
        }
        // Built lazily from the package name, e.g. "com.example.app.fileprovider", and then
        // cached.
        if (authority == null) {
            authority = getPackageName()
                    + ".fileprovider";
        }
        return authority;
    }

    @Override
    public boolean isDebug() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "bd5880f858ac317976107b7caf4cdb05", 4611686018427387904L)) {
            // As with getVersionCode, the Boolean cast is unboxed, so the patch result must not be
            // null.
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "bd5880f858ac317976107b7caf4cdb05");
        }
        return InitDelegateHub.getInstance().isDebug();
    }

    @Override
    public int getEnvironment() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "cea809716b013f54a03b39da291f0752", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "cea809716b013f54a03b39da291f0752");
        }
        return InitDelegateHub.getInstance().getEnvironment();
    }

    @Override
    public String getApiHost() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "674a1c8661a5754b083e419d50e182ad", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "674a1c8661a5754b083e419d50e182ad");
        }
        return InitDelegateHub.getInstance().getApiHost();
    }

    @Override
    public String getImageHost() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "5a7176dca7a945782e95d3a6df620577", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "5a7176dca7a945782e95d3a6df620577");
        }
        return InitDelegateHub.getInstance().getImageHost();
    }

    @Override
    public String getStaticHost() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2b6d7e25a3b477d066c51936ff1ee991", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2b6d7e25a3b477d066c51936ff1ee991");
        }
        return InitDelegateHub.getInstance().getStaticHost();
    }

    @Override
    public String getSocketHost() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a58eeb43f8e2c7e04296880f322e16c3", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a58eeb43f8e2c7e04296880f322e16c3");
        }
        return InitDelegateHub.getInstance().getSocketHost();
    }

    @Override
    public Uri getSchemaUri() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b2e6bb090e048cf8c1ad69f0abc81e58", 4611686018427387904L)) {
            return (Uri) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b2e6bb090e048cf8c1ad69f0abc81e58");
        }
        // A new Uri is parsed from the hub's schema string on each call. It matches what getSchema
        // returns unless one of the two methods is redirected by a patch.
        return Uri.parse(InitDelegateHub.getInstance().getSchema());
    }

    @Override
    public String getUserAgent() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "abd66e014334eb6765b0236c78d069ab", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "abd66e014334eb6765b0236c78d069ab");
        }
        return InitDelegateHub.getInstance().getUserAgent();
    }

    @Override
    public String getSchema() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "16708d39b604dca96ef1c2e058f0ee9d", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "16708d39b604dca96ef1c2e058f0ee9d");
        }
        return InitDelegateHub.getInstance().getSchema();
    }

    @Override
    public String getDeviceId() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7f1d14351d9815d4ea9ae1be22e77643", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "7f1d14351d9815d4ea9ae1be22e77643");
        }
        return InitDelegateHub.getInstance().getDeviceId();
    }

    @NonNull
    @Override
    public String getHostUrl() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "377df9210a9a273ad1028ecf77ac7670", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "377df9210a9a273ad1028ecf77ac7670");
        }
        // The checks run in order. If usesConfiguredHost is true, the hub's host URL is returned
        // even when isRetailVApp is also true. Otherwise a retail V app gets "union" and any other
        // app gets "legacy". For example, usesConfiguredHost false and isRetailVApp true gives
        // "union".
        if (com.meituan.retail.c.android.AppDelegate.usesConfiguredHost()) {
            return InitDelegateHub.getInstance().getHostUrl();
        } else if (com.meituan.retail.c.android.AppDelegate.isRetailVApp()) {
            return "union";
        }
        return "legacy";
    }

    /**
     * 获取平台类型
     */
    @Override
    public String getPlatform() {
        // There is no patch guard here, so this constant cannot be redirected through
        // patchRedirect.
        return "android";
    }

    /**
     * apk的指纹信息
     */
    @Override
    public String getFingerprint() {
        // A fixed literal, also returned without a patch guard.
        return "638c81261479c2104ede3f2518e91725";
    }

}
