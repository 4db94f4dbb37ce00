package com.meituan.passport.clickaction;

/**
 * Supplies a request parameter when the request is sent.
 */
public interface ParamSource {

    Object getParam();
}
