package com.meituan.passport.pojo.request;

import java.io.Serializable;

/**
 * A phone number with its country code.
 */
public class PhoneNumber implements Serializable {

    public final String number;
    public final String countryCode;

    public PhoneNumber(String number, String countryCode) {
        this.number = number;
        this.countryCode = countryCode;
    }
}
