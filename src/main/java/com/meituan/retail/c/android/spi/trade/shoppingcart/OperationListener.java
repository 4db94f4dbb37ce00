package com.meituan.retail.c.android.spi.trade.shoppingcart;

public interface OperationListener {
    /**
     * 操作成功回调
     *
     * @param response 会话数据
     * @param isEmpty 购物车数据是空数据
     */
    void onOperationSuccess(CartResponse response, boolean isEmpty);

    /**
     * 操作失败回调
     *
     * @param response 会话数据
     * @param errMsg   执行错误的提示语
     */
    void onOperationFailed(CartResponse response, String errMsg);
}
