/*
 * Fieldless request that is always valid, clears nothing and adds no parameters to the given map.
 */
package com.meituan.passport.pojo.request;

import java.util.Map;

public class EmptyRequest extends BaseRequest {
    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void clear() {
    }

    @Override
    public void applyParams(Map<String, Object> map) {
    }
}
