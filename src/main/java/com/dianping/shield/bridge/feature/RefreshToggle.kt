/*
 * Single switch turning refreshing on or off for the implementer.
 */
package com.dianping.shield.bridge.feature

interface RefreshToggle {
    /**
     * 可刷新 统一设置接口
     */
    fun setRefreshable(isRefreshable: Boolean)
}
