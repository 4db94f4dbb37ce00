package com.meituan.passport.service;

import com.meituan.passport.pojo.request.BaseRequest;

/**
 * A passport call a page holds and starts itself, once its parameters are read from the page.
 */
public interface NetWorkService<T extends BaseRequest, R> extends NetWorkRequest<T, R> {

    default void start() {
        execute();
    }
}
