package com.meituan.android.common.sniffer;

import java.util.Map;

/**
 * Supplies the environment (uuid, app version, user and so on) sent with every report.
 */
public interface IEnvGetter {
    Map<String, String> getEnv();
}
