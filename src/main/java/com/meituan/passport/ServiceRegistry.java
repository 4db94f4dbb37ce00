/*
 * Keeps one shared registry that maps each NetWorkServiceType to a ServiceSupplier and returns the
 * ActionView that the supplier produces. Callers go through getInstance and then getService. Each
 * method first lets PatchProxy decide whether to dispatch through patchRedirect.
 */
package com.meituan.passport;

import com.meituan.passport.service.ActionView;
import com.meituan.passport.service.NetWorkServiceType;
import com.meituan.passport.service.ServiceSupplier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class ServiceRegistry {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Created lazily on the first getInstance call and returned unchanged on every later call.
     */
    private static ServiceRegistry instance;
    private Map<NetWorkServiceType, ServiceSupplier> services;

    public ServiceRegistry() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f0f649c4933935194dfafc39b381ec7b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f0f649c4933935194dfafc39b381ec7b");
        } else {
            this.services = new HashMap<>();
        }
    }

    /**
     * Static, so the PatchProxy check passes null as the target and true as the static flag.
     */
    public static ServiceRegistry getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "4ed28f4b4296ae13d2e80f9b28753e46", 4611686018427387904L)) {
            return (ServiceRegistry) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "4ed28f4b4296ae13d2e80f9b28753e46");
        } else {
            if (instance == null) {
                instance = new ServiceRegistry();
            }
            return instance;
        }
    }

    public ActionView getService(NetWorkServiceType type) {

        if (PatchProxy.isSupport(new Object[]{type}, this, patchRedirect, false, "51c04613be19bc81a4de4196d235b028", 4611686018427387904L)) {
            return (ActionView) PatchProxy.accessDispatch(new Object[]{type}, this, patchRedirect, false, "51c04613be19bc81a4de4196d235b028");
        }

        // A type with no registered supplier yields null, and so does a null type, since HashMap
        // accepts null keys; callers must check the result. Otherwise the supplier's get is called
        // again on every lookup.
        ServiceSupplier serviceSupplier = this.services.get(type);
        return serviceSupplier != null ? serviceSupplier.get() : null;
    }
}
