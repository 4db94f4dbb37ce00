/*
 * A paint callback that links a clickable CellModel row to the view item's click callback. The
 * item view, if it implements PaintingCallback2, picks the child that should react, and clicks on
 * that child report the painted model and cell node.
 */
package com.dianping.shield.dynamic.items.rowitems

import com.dianping.shield.dynamic.agent.node.NodeBindable
import com.dianping.shield.dynamic.items.paintingcallback.PaintingCallback
import com.dianping.shield.dynamic.items.paintingcallback.PaintingCallback2
import com.dianping.shield.dynamic.items.viewitems.DynamicTabViewItem
import com.dianping.shield.dynamic.objects.CellModel
import com.dianping.shield.node.adapter.CellFactory
import com.dianping.shield.node.cellnode.CellNode

class PaintingTapHandler(private val viewItem: DynamicTabViewItem,
                         private val isClickable: Boolean,
                         private val nodeBindable: NodeBindable?,
                         private val rowItem: DynamicScrollRowItem?,
                         private val items: ArrayList<*>?) : PaintingCallback {

    override fun paint(viewHolder: CellFactory, model: Any?, cellNode: CellNode?) {
        val clickableModel = model as? CellModel
        // When either check fails, nothing is bound or cleared, so the holder keeps whatever
        // listener it already had.
        if (clickableModel != null && isClickable) {
            // the item view decides which of its child views reacts to clicks
            val paintingView = viewHolder.itemView as? PaintingCallback2
            if (paintingView != null) {
                val clickView = paintingView.getClickView(clickableModel)
                // Each paint installs a fresh listener that replaces the old one, which keeps
                // recycled holders tied to the latest model rather than an earlier one.
                clickView?.setOnClickListener {
                    // The callback is looked up at click time, so a null callback simply swallows
                    // the click.
                    viewItem.viewClickCallback?.onViewClicked(it, model, cellNode)
                }
            }
        }
    }
}
