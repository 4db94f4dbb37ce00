/*
 * A paint callback that, for a clickable row whose model is a CellModel, asks the item view (when
 * it implements PaintingCallback2) which child should take clicks, then routes clicks on that
 * child to the view item's click callback along with the painted model and cell node.
 */
package com.dianping.shield.dynamic.items.rowitems

import com.dianping.shield.dynamic.agent.node.NodeBindable
import com.dianping.shield.dynamic.items.paintingcallback.PaintingCallback
import com.dianping.shield.dynamic.items.paintingcallback.PaintingCallback2
import com.dianping.shield.dynamic.items.viewitems.DynamicTabViewItem
import com.dianping.shield.dynamic.objects.CellModel
import com.dianping.shield.node.adapter.CellFactory
import com.dianping.shield.node.cellnode.CellNode

class PaintingClickHandler(private val viewItem: DynamicTabViewItem,
                           private val isClickable: Boolean,
                           private val nodeBindable: NodeBindable?,
                           private val rowItem: DynamicScrollRowItem?,
                           private val items: ArrayList<*>?) : PaintingCallback {

    override fun paint(viewHolder: CellFactory, model: Any?, cellNode: CellNode?) {
        val clickableModel = model as? CellModel
        // Any other model type, or a non-clickable row, leaves the view as it is, so a listener
        // set by an earlier paint of the same holder stays attached.
        if (clickableModel != null && isClickable) {
            // the item view decides which of its child views reacts to clicks
            val paintingView = viewHolder.itemView as? PaintingCallback2
            if (paintingView != null) {
                val clickView = paintingView.getClickView(clickableModel)
                // setOnClickListener replaces the previous listener, so repainting a recycled
                // holder rebinds it to the current model and node instead of adding a second
                // listener.
                clickView?.setOnClickListener {
                    // viewClickCallback is read when the click happens, not when painting, so it
                    // uses whatever callback is set at that moment, and the click does nothing
                    // while it is null.
                    viewItem.viewClickCallback?.onViewClicked(it, model, cellNode)
                }
            }
        }
    }
}
