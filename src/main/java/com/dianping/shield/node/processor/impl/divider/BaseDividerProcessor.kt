/*
 * Gates divider processors: a call qualifies only with exactly one argument that is a
 * ShieldDisplayNode, which is then handed to the subclass check.
 */
package com.dianping.shield.node.processor.impl.divider

import com.dianping.shield.node.cellnode.ShieldDisplayNode
import com.dianping.shield.node.processor.NodeProcessor2

abstract class BaseDividerProcessor: NodeProcessor2() {

    override fun canProcess(vararg obj: Any?): Boolean {
        if (obj.size == 1 && obj[0] is ShieldDisplayNode) {
            return acceptNode(obj[0] as ShieldDisplayNode)
        }
        return false
    }

    abstract fun acceptNode(data: ShieldDisplayNode): Boolean
}
