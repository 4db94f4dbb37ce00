/*
 * Holds one request's key, the listener for its result and its parameters as public mutable fields
 * set by the constructor.
 */
package com.meituan.android.common.horn;

import java.util.Map;

public class HornRequestInfo {
    // 请求的key
    public String key;
    // 对应的handler
    public HornListener handler;
    // 请求参数
    public Map<String, Object> params;

    public HornRequestInfo(String key, HornListener handler, Map<String, Object> params) {
        this.key = key;
        this.handler = handler;
        this.params = params;
    }
}
