/*
 * Supplies a FrameLayout to serve as header container, or null.
 */
package com.dianping.shield.bridge.feature

import android.widget.FrameLayout

interface HeaderContainerProvider {
    fun getHeaderContainer(): FrameLayout?
}
