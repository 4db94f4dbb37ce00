package com.meituan.passport;

import com.meituan.passport.service.ActionView;
import com.meituan.passport.service.NetWorkServiceType;

/**
 * The passport pages' way to their calls: a new call of the type from the passport service.
 */
public final class ServiceManager {

    private static final ServiceManager INSTANCE = new ServiceManager();

    private ServiceManager() {
    }

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    public <N extends ActionView> N getService(NetWorkServiceType type) {
        return PassportServiceHolder.getInstance().getService(type);
    }
}
