/*
 * Defines how callers obtain phone controllers by integer code and network action views by service
 * type.
 */
package com.meituan.passport;

import com.meituan.passport.country.phonecontroler.PhoneController;
import com.meituan.passport.service.ActionView;
import com.meituan.passport.service.NetWorkServiceType;

public interface PassportService {
    PhoneController getPhoneController(int code);

    <N extends ActionView> N getService(NetWorkServiceType netWorkServiceType);

    /**
     * Both default methods just return getService's result, so an implementation only has to
     * provide the two abstract methods.
     */
    default <N extends ActionView> N getActionView(NetWorkServiceType netWorkServiceType) {
        return getService(netWorkServiceType);
    }

    default <N extends ActionView> N createActionView(NetWorkServiceType netWorkServiceType) {
        return getService(netWorkServiceType);
    }
}
