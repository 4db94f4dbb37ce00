package com.meituan.passport;

import com.meituan.passport.service.ActionView;
import com.meituan.passport.service.NetWorkServiceType;

/**
 * The account pages' way to the passport calls: a new call of the type from the passport service.
 */
public final class ServiceFactory {

    private static final ServiceFactory INSTANCE = new ServiceFactory();

    private ServiceFactory() {
    }

    public static ServiceFactory getInstance() {
        return INSTANCE;
    }

    public <N extends ActionView> N create(NetWorkServiceType type) {
        return PassportServiceHolder.getInstance().getService(type);
    }

    public <N extends ActionView> N createService(NetWorkServiceType type) {
        return create(type);
    }

    public <N extends ActionView> N getService(NetWorkServiceType type) {
        return create(type);
    }

    /** Shows a phone number as the country of the code writes it. */
    public interface Formatter {
        String format(String phone);
    }

    public Formatter getFormatter(int countryCode) {
        return phone -> PassportServiceHolder.getInstance().getPhoneController(countryCode).formatPhone(phone);
    }

    /** The phone number rule of the country code. */
    public com.meituan.passport.country.rule.CountryRule getCountryRule(int countryCode) {
        return new com.meituan.passport.country.rule.CountryRule(countryCode, PassportServiceHolder.getInstance().getPhoneController(countryCode));
    }
}
