package com.dianping.shield.dynamic.items.paintingcallback

import android.content.Context
import android.view.View
import com.dianping.agentsdk.agent.HoloAgent
import com.dianping.shield.dynamic.objects.CellModel
import com.dianping.shield.dynamic.views.DMWrapperView

/**
 * The view a dynamic cell is painted into. It is bound to one cell model at a time; its click
 * view is itself while it shows that model, and none for any other model.
 */
open class PaintingCallback2(context: Context) : DMWrapperView(context) {
    var holoAgent: HoloAgent? = null
        private set
    private var paintedModel: CellModel? = null

    fun bind(agent: HoloAgent?, model: CellModel?) {
        holoAgent = agent
        paintedModel = model
    }

    override fun getClickView(model: CellModel?): View? = if (model != null && model === paintedModel) this else null
}
