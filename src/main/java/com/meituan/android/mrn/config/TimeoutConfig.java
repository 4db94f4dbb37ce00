/*
 * Derives read and idle timeouts in milliseconds from the same configured timeout value, replacing
 * out-of-range values with defaults. setEnabled and reset do nothing.
 */
package com.meituan.android.mrn.config;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 超时时间设置，配置无效时使用默认值
 */
public class TimeoutConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int getReadTimeout() {
        //ConfigFactory.getConfig() 该方法返回mrn读取配置信息的类
            int timeout = ConfigFactory.getConfig().getTimeout();
            // Zero or a negative value such as -5 becomes 10000 ms, while 3000 is kept.
            if (timeout <= 0) {
                timeout = 10 * 1000;
            }
            return timeout;
    }

    public static int getIdleTimeout() {// 配置值小于2分钟时使用默认的10分钟
        int timeout = ConfigFactory.getConfig().getTimeout();
        // For example, 30000 ms is under 120000 and becomes 600000, while 180000 is kept as is.
        if (timeout < 2 * 60 * 1000) {
            timeout = 10 * 60 * 1000;
        }
        return timeout;
    }

    public static void setEnabled(boolean enabled) {
    }

    public static void reset() {
    }
}
