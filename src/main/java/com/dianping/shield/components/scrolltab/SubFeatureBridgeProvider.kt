/*
 * Gives the feature bridge for the sub-item at an index, or null.
 */
package com.dianping.shield.components.scrolltab

import com.dianping.agentsdk.framework.FeatureBridgeInterface

interface SubFeatureBridgeProvider {
    fun getSubFeatureBridgeInterface(index: Int) : FeatureBridgeInterface?
}
