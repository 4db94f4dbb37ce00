package com.meituan.android.neohybrid.hybrid.tunnel;

import java.util.Map;

/**
 * The writing side of the parameter tunnel: parameters for one business object, and global ones
 * for every page.
 */
public interface DeviceInfoTunnel {
    void putBusinessParam(Object object, String key, Object value);

    void putGlobalParams(Map<String, Object> params);
}
