/*
 * Pair of callbacks for the page being shown and hidden.
 */
package com.dianping.shield.bridge.feature

interface PageLifecycle {
    fun onShow()

    fun onHide()
}
