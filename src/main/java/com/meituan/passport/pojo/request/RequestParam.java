package com.meituan.passport.pojo.request;

import com.meituan.passport.clickaction.ClickActionValue;

/**
 * An account page's call with one value (a new user name, an OAuth result to bind, a type to unbind).
 */
public class RequestParam<T> extends BindRequest<T> {

    public RequestParam(ClickActionValue<T> data) {
        super(data);
    }
}
