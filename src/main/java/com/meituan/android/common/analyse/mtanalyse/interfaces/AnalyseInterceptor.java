/*
 * Callback contract that processes a mutable String-to-Object attribute map.
 */
package com.meituan.android.common.analyse.mtanalyse.interfaces;

import java.util.Map;

public interface AnalyseInterceptor {
    void process(Map<String, Object> attrs);
}
