package com.meituan.retail.elephant.initimpl.app;

import com.meituan.retail.c.android.app.config.ConfigProvider;

/**
 * 提供Config默认实现
 */
public class AppConfig implements ConfigProvider {
}
