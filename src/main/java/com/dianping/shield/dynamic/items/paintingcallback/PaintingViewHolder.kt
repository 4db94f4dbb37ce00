/*
 * Cell factory built around an item view, with a settable container view group that starts as
 * null.
 */
package com.dianping.shield.dynamic.items.paintingcallback

import android.view.View
import android.view.ViewGroup
import com.dianping.shield.node.adapter.CellFactory

class PaintingViewHolder(itemView: View) : CellFactory(itemView) {

    var container: ViewGroup? = null
}
