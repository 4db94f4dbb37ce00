/*
 * Gives AbsApiFactory the OperatorApi class and a base URL chosen by version, and shares one
 * lazily created instance through getInstance.
 */
package com.meituan.passport.api;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ChinaMobileApiFactory extends AbsApiFactory<OperatorApi> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared instance, created on the first getInstance call and then returned by every later
     * call.
     */
    private static ChinaMobileApiFactory sInstance;

    public ChinaMobileApiFactory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8fcca2796cf15aabf2c1a9d69c5c5d3a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8fcca2796cf15aabf2c1a9d69c5c5d3a", new Class[0], Void.TYPE);
        }
    }

    @Override
    public String getBaseUrl(int version) {
        // Versions 2 and 3 map to the plain-HTTP base URL; every other value, such as 1, 0 or a
        // negative number, falls through to the HTTPS one.
        switch (version) {
            case 2:
            case 3:
                return "http://passport-dev.example/user/api/";
            default:
                return "https://passport.example/user/api/";
        }
    }

    public static ChinaMobileApiFactory getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "749aa9393bb1a8d7af597f4425c5625d", 4611686018427387904L, new Class[0], ChinaMobileApiFactory.class)) {
            return (ChinaMobileApiFactory) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "749aa9393bb1a8d7af597f4425c5625d", new Class[0], ChinaMobileApiFactory.class);
        }
        // The unlocked check avoids locking once the instance exists; the second check inside the
        // lock stops a thread that waited on the lock from building another instance.
        if (sInstance == null) {
            synchronized (ChinaMobileApiFactory.class) {
                if (sInstance == null) {
                    sInstance = new ChinaMobileApiFactory();
                }
            }
        }
        return sInstance;
    }

    @Override
    public Class<OperatorApi> getApiClass() {
        return OperatorApi.class;
    }
}
