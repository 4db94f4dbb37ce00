package com.dianping.shield.bridge.feature

/**
 * Page-wide actions a host asks of the framework.
 */
interface PageFeature {
    fun scrollToTop()
}
