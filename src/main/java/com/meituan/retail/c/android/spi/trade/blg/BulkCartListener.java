/*
 * Receives bulk cart pushes: updated cart data through one callback and a cleared cart through
 * another.
 */
package com.meituan.retail.c.android.spi.trade.blg;

import com.meituan.retail.c.android.model.blg.BlgCartData;

public interface BulkCartListener {

    /**
     * 更新数据
     * @param pushData 更新的商品数据
     */
    void onCartUpdated(BlgCartData pushData);

    /**
     * 购物车清除消息
     */
    void onCartCleared();
}
