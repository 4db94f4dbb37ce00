package com.meituan.android.common.horn;

/**
 * Told the config of a key: enable is false when there is none. Registered through {@link HornClient}, it
 * is a Horn callback.
 */
public interface HornConfigCallback extends HornCallback {
}
