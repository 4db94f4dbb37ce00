package com.meituan.retail.c.android.spi.trade.listener;

import com.meituan.retail.c.android.model.blg.BlgCartData;

/**
 * Hears the offline (in-store) cart of a flow: its new content after an add, or that the add failed.
 */
public interface DataListener {
    void onBlgCartChanged(BlgCartData blgCartData);

    void onOperationFailedNotify();
}
