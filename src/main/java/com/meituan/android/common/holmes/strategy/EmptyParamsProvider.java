/*
 * Supplies no parameters: getParams always returns null, not an empty map.
 */
package com.meituan.android.common.holmes.strategy;

import java.util.Map;

public class EmptyParamsProvider implements ParamsProvider {

    @Override
    public Map<String, String> getParams() {
        return null;
    }
}
