/*
 * Contract for exposure tracking over indexed items read through getItem, with appearance changes
 * and exposure checks reported through a CellNodeCallback.
 */
package com.dianping.shield.expose

import com.dianping.shield.node.cellnode.AppearanceEvent
import com.dianping.shield.node.cellnode.CellNodeCallback

interface ExposeHandler<T> {
    val count: Int
    fun getItem(sectionIndex: Int): T?
    fun onAppearanceChanged(appearanceEvent: AppearanceEvent?, shouldCheckSelf: CellNodeCallback<ExposeHandler<T>>)
    fun onExposeCheck(exposeEvent: CellNodeCallback<ExposeHandler<T>>)
}
