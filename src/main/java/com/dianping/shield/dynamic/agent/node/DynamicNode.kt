/*
 * Wraps a CellModel as a DynamicCell tied to the CellItem that owns it. Protocol binding and the
 * refresh listener go straight to the wrapped model, so the node keeps no state of its own.
 */
package com.dianping.shield.dynamic.agent.node

import com.dianping.shield.dynamic.objects.CellModel
import com.dianping.shield.dynamic.protocols.DynamicCell
import com.dianping.shield.dynamic.protocols.ProtocolProvider
import com.dianping.shield.dynamic.protocols.Refreshable
import com.dianping.shield.node.useritem.CellItem

class DynamicNode(val owner: CellItem, val data: CellModel) : DynamicCell{

    override fun getItem(): CellModel {
        return data
    }

    override fun bindProtocols(provider: ProtocolProvider?) {
        data.bindProtocols(provider)
    }

    fun setListener(listener: Refreshable?) {
        data.dataListener = listener
    }

}
