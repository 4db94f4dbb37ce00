package com.meituan.android.paycommon.lib.utils;

/**
 * A page fragment that tells for itself whether it is visible to the user.
 */
public interface PageVisibility {
    boolean isPageVisible();
}
