package com.meituan.android.neohybrid.hybrid.tunnel;

import java.util.Map;

/**
 * The reading side of the parameter tunnel: one parameter of a business object (falling back to
 * the global one), and all global parameters.
 */
public interface ParamReader {
    Object getParam(Object object, String key);

    Map<String, Object> getAllGlobalParams();

    /** Puts one parameter of a business object (a page's web view) for the page to read. */
    void putParam(Object object, String key, Object value);
}
