package com.meituan.retail.c.android.spi.trade.shoppingcart;

public interface EventStatusListener {
    /**
     * 开始执行事件
     *
     * @param response 事件数据
     */
    void onEventStatusStart(CartResponse response);

    /**
     * 事件执行结束
     *
     * @param response 事件数据
     */
    void onEventStatusCompleted(CartResponse response);
}
