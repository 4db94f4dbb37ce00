/*
 * Holds the Listener interface through which the presenter pushes each updated StoreScope to its
 * view.
 */
package com.meituan.retail.consumer.android.ui.shippingaddress.storescope;

public class StoreScopeCallbacks {

    /**
     * 监听范围改变的回调
     */
    public interface Listener {

        /**
         * 返回范围改变的事件
         *
         * @param scope 包含最新的信息
         */
        void onScopeChanged(StoreScope scope);
    }
}
