/*
 * Lists six cache types as plain constants with no attached values, ranging from disabled through
 * critical.
 */
package com.dianping.nvnetwork.cache;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 缓存类型
 */
public enum CacheType {
    DISABLED,
    NORMAL,
    HOURLY,
    DAILY,
    SERVICE,
    CRITICAL;

    public static ChangeQuickRedirect patchRedirect;
}
