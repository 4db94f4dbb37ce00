package com.meituan.retail.c.android.trade.order.list;

import android.view.View;

/** The click listener of the after-sale list's title bar button. */
class MarketClickHelper {

    static View.OnClickListener create(final OrderMarketActivity activity) {
        return v -> OrderMarketActivity.dispatchClick(activity, v);
    }
}
