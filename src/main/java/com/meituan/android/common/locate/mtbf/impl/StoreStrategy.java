package com.meituan.android.common.locate.mtbf.impl;

/**
 * Where a crash trace is kept until uploaded.
 */
public interface StoreStrategy {
    boolean store(String name, String content);
}
