package com.meituan.android.common.unionid;

import java.util.Map;

/**
 * The device attributes the union-id SDK reports, by name.
 */
public interface IEnvironment {
    Map<String, String> getDefaultEnvironment();
}
