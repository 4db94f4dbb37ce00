package com.meituan.android.common.horn;

/** Told the result of a config fetch: whether it succeeded, and the config's JSON. */
public interface HornListener {
    void onChanged(boolean success, String result);
}
