package com.meituan.retail.c.android.app.config;

/**
 * 这里预留
 */
public interface ConfigProvider {
}
