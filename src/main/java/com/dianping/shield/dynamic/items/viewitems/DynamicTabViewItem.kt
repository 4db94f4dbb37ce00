package com.dianping.shield.dynamic.items.viewitems

import android.view.View
import com.dianping.agentsdk.agent.HoloAgent
import com.dianping.shield.dynamic.objects.CellModel
import com.dianping.shield.dynamic.protocols.DynamicCell
import com.dianping.shield.dynamic.protocols.ProtocolProvider
import com.dianping.shield.node.cellnode.CellNode
import org.json.JSONObject

/**
 * One tab of a dynamic tab row: the tab's JSON, the agent whose script it talks to, and the
 * model its events are bound through; viewClickCallback hears taps on its painted view.
 */
open class DynamicTabViewItem(val dynamicAgent: HoloAgent?, val tabInfo: JSONObject) : DynamicCell {
    private val model = CellModel()
    var viewClickCallback: ViewClickCallback? = null

    interface ViewClickCallback {
        fun onViewClicked(view: View, data: Any?, node: CellNode?)
    }

    fun getIdentifier(): String = tabInfo.optString("identifier")

    override fun getItem(): CellModel = model

    override fun bindProtocols(provider: ProtocolProvider?) {
        model.bindProtocols(provider)
    }
}
