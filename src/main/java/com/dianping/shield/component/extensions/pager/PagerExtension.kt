/*
 * Plugs the pager row into the extension mechanism: it supplies PagerRow as the row node, lists
 * three processor classes in a fixed order, and builds each one on request.
 */
package com.dianping.shield.component.extensions.pager

import com.dianping.shield.component.extensions.common.CommonHeaderProcessor
import com.dianping.shield.component.extensions.common.CommonProcessor
import com.dianping.shield.extensions.ShieldExtension
import com.dianping.shield.node.cellnode.CellNode2
import com.dianping.shield.node.processor.NodeProcessor3
import com.dianping.shield.node.useritem.RowItem

class PagerExtension : ShieldExtension() {
    override fun createShieldRow(): CellNode2 = PagerRow()

    override fun getProcessorClasses(): ArrayList<Class<out NodeProcessor3>> = arrayListOf<Class<out NodeProcessor3>>().also {
        it.add(PagerRowProcessor::class.java)
        it.add(CommonHeaderProcessor::class.java)
        it.add(CommonProcessor::class.java)
    }

    /**
     * Matches by class identity, and any class missing from this when yields null. A new processor
     * needs an entry here and in the list above.
     */
    override fun createProcessor(processorClass: Class<out NodeProcessor3>): NodeProcessor3? {
        return when (processorClass) {
            PagerRowProcessor::class.java -> PagerRowProcessor()
            CommonHeaderProcessor::class.java -> CommonHeaderProcessor()
            CommonProcessor::class.java -> CommonProcessor()
            else -> null
        }
    }

    /**
     * Each pager item counts as one node, whatever its row or column settings.
     */
    override fun getNodeCount(rowItem: RowItem): Int = 1
}
