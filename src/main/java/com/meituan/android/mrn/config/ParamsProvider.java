/*
 * Supplies a map of header names to values on request.
 */
package com.meituan.android.mrn.config;

import java.util.Map;

public interface ParamsProvider {
    Map<String, String> getHeaders();
}
