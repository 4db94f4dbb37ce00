package com.meituan.passport.pojo;

/**
 * A step of changing the phone number: the request code of the next step (and the ticket of the
 * SMS verification it opened).
 */
public class RebindResult {

    public String requestCode;
    public String ticket;
}
