package com.meituan.android.common.locate;

/**
 * Placeholder resource class of this module.
 */
public final class R {
    private R() {
    }
}
