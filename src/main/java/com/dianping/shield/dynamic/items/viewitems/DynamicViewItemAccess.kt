/*
 * Gives internal code access to a view item's CellItem node. The helper reads the bound CellModel
 * from the node data and binds a ProtocolProvider to it, and it does nothing when the data is not
 * a CellModel.
 */
package com.dianping.shield.dynamic.items.viewitems

import com.dianping.shield.dynamic.objects.CellModel
import com.dianping.shield.dynamic.protocols.DynamicCell
import com.dianping.shield.dynamic.protocols.ProtocolProvider
import com.dianping.shield.node.useritem.CellItem

/**
 * view级别内部使用接口
 */
interface DynamicViewItemAccess : DynamicCell {
    fun getItemNode(): CellItem

    object DynamicViewItemAccessHelper {

        fun getViewInfo(item: DynamicViewItemAccess): CellModel? {
            return item.getItemNode().data as? CellModel
        }

        fun setCallback(item: DynamicViewItemAccess, provider: ProtocolProvider?) {
            (item.getItemNode().data as? CellModel)?.bindProtocols(provider)
        }
    }
}
