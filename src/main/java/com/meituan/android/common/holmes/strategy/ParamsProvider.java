/*
 * Contract for an object that hands out a string-to-string parameter map when asked.
 */
package com.meituan.android.common.holmes.strategy;

import java.util.Map;

public interface ParamsProvider {

    Map<String, String> getParams();
}
