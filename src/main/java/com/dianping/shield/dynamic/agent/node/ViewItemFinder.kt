/*
 * Searches the containers in list order and returns the first cell any of them finds for the
 * identifier, or null when none match or the list is empty.
 */
package com.dianping.shield.dynamic.agent.node

import com.dianping.shield.dynamic.protocols.DynamicCell
import com.dianping.shield.dynamic.protocols.PicassoContainer

fun List<PicassoContainer>.findPicassoViewItem(identifier: String): DynamicCell? {
    var target: DynamicCell? = null
    for (module in this) {
        target = module.findPicassoViewItemByIdentifier(identifier)

        if (target != null) {
            break
        }
    }
    return target
}
