// Stands in for the trade module's pick-code image callback (package not in the tree): what an
// order's pick-code image request tells its holder.
package com.meituan.retail.c.android.trade.order.pickcode;

import android.graphics.drawable.Drawable;

import com.meituan.retail.c.android.trade.model.order.OrderListStatus;

public interface ImageCallback {
    void onImageReady(Drawable drawable);

    /** The code can't be shown (the order left the state that has one, or the call failed). */
    void onImageFailed();

    void onImageProgress(long progress);

    /** Whether the order in this state still has a code to show. */
    boolean isStatusValid(OrderListStatus status);
}
