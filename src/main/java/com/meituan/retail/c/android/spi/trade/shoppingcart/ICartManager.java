package com.meituan.retail.c.android.spi.trade.shoppingcart;

import android.support.annotation.Keep;

import java.util.List;

/**
 * Kept through code shrinking so implementations can be found at runtime by this name.
 */
@Keep
public interface ICartManager {

    /**
     * 加入购物车
     */
    <T extends Finishable> void addGoods(CartRequest request, T callback);

    /**
     * 直接设置购物车数据
     *
     * @param data 购物车信息
     */
    boolean setAll(String data);

    /**
     * Sku ids the cart reports as available.
     */
    List<Long> getAvailableSkuIds();

    /**
     * 添加观察者
     */
    void addObserver(OperationListener observer);

    /**
     * 移除观察者
     */
    void removeObserver(OperationListener observer);

    /**
     * 添加事件状态监听器, 监听开始和结束时间.
     */
    void addEventStatusListener(EventStatusListener listener);

    /**
     * 移除事件状态监听器.
     */
    void removeEventStatusListener(EventStatusListener listener);

    /**
     * Base callback. CartCallback adds change, clear and error events.
     */
    interface Finishable {
        /**
         * 处理结束回调
         */
        void onFinished();
    }

    /**
     * An add that only wants to hear that it is done.
     */
    interface AddCartCallback extends Finishable {
        void onComplete();

        @Override
        default void onFinished() {
            onComplete();
        }
    }

    /**
     * 加入/移除购物车的回调
     */
    interface CartCallback extends Finishable {
        /**
         * 购物车更新
         */
        void onCartChanged();

        /**
         * 购物车数据清空
         */
        void onCartCleared();

        /**
         * 购物车操作出错
         */
        void onCartError();
    }
}
