package com.meituan.android.common.locate.provider;

/**
 * A source of the fast first fix: asked once, released when the first result went out.
 */
public interface FullSpeedProvider {
    void require();

    void release();
}
