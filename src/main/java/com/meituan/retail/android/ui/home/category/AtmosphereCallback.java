/*
 * Lets a pager adapter ask whether the atmosphere image is shown.
 */
package com.meituan.retail.android.ui.home.category;

/**
 * 氛围图展示状态的回调
 */

public interface AtmosphereCallback {
    boolean isActive();
}
