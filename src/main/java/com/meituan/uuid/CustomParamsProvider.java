/*
 * Supplies a caller-defined map of extra string key-value parameters.
 */
package com.meituan.uuid;

import java.util.Map;

public interface CustomParamsProvider {
    /**
     * 自定义map
     */
    Map<String, String> get();
}
