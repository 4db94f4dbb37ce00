package com.meituan.passport.mtui;

import android.os.Bundle;

/**
 * The arguments a passport page hands to its first fragment: the phone number and country code.
 */
public final class PassportArguments {

    public static final String PHONE_NUMBER = "phoneNumber";
    public static final String COUNTRY_CODE = "countryCode";

    private PassportArguments() {
    }

    public static class Builder {
        private final Bundle bundle = new Bundle();

        public Builder setPhoneNumber(String phoneNumber) {
            bundle.putString(PHONE_NUMBER, phoneNumber);
            return this;
        }

        public Builder setCountryCode(String countryCode) {
            bundle.putString(COUNTRY_CODE, countryCode);
            return this;
        }

        public Bundle build() {
            return bundle;
        }
    }
}
