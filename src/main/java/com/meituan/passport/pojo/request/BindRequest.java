package com.meituan.passport.pojo.request;

import com.meituan.passport.clickaction.ClickActionValue;

/**
 * A sign-in or bind with what another party gave (e.g. a third-party app's OAuth result).
 */
public class BindRequest<T> extends BaseRequest {

    public ClickActionValue<T> data;

    public BindRequest(ClickActionValue<T> data) {
        this.data = data;
    }

    @Override
    public boolean isValid() {
        return data != null && data.getValue() != null;
    }
}
