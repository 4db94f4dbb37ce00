package com.meituan.android.common.horn;

/**
 * Told the config of a key: enable is false when there is none.
 */
public interface f {

    void onChanged(boolean enable, String result);
}
