package com.meituan.android.common.horn;

/**
 * Told the config of a type: enable is false when there is none.
 */
public interface HornCallback {
    void onChanged(boolean enable, String result);
}
