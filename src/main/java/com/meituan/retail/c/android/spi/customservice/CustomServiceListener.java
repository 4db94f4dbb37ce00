/*
 * Declares the callback that opens the customer-service screen from an Activity.
 */
package com.meituan.retail.c.android.spi.customservice;

import android.app.Activity;

/**
 * 自定义客服 Provider
 */

public interface CustomServiceListener {

    void openCustomService(Activity activity, boolean fromNonMain);
}
