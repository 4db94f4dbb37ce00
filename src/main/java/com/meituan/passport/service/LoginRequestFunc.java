/*
 * Binds a LoginApi to a fixed scene, source and mode, so that a later two-argument call can issue
 * the login request with only the varying pair. The static create method builds the instance. Its
 * method a forwards the two arguments as Strings to service.login and returns whatever that
 * produces.
 */
package com.meituan.passport.service;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LoginRequestFunc implements rx.functions.g {

    // Robust hot-patch hook
    public static ChangeQuickRedirect changeQuickRedirect;

    public LoginRequestFunc(LoginApi service, String scene, int source, int mode) {
        this.service = service;
        this.scene = scene;
        this.source = source;
        this.mode = mode;
    }

    public static rx.functions.g create(LoginApi service, String scene, int source, int mode) {
        Object[] args = {service, scene, new Integer(source), new Integer(mode)};
        // When PatchProxy reports a replacement for this factory, its result is returned in place
        // of a new instance.
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "4f8034424e799cc474f7741dc2d424e6", 4611686018427387904L)) {
            return (rx.functions.g) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "4f8034424e799cc474f7741dc2d424e6");
        }
        return new LoginRequestFunc(service, scene, source, mode);
    }

    @Override
    public Object a(Object type, Object value) {
        Object[] args = {type, value};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "28ab413e963c4480f4e21e8aef78036f", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "28ab413e963c4480f4e21e8aef78036f");
        }
        // Both arguments are cast to String, so any other type here throws ClassCastException,
        // while null passes the cast unchanged.
        return service.login(scene, source, mode, (String) type, (String) value);
    }

    private final String scene;
    private final int source;
    private final int mode;

    private final LoginApi service;

}
