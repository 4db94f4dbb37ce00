/*
 * Wraps a NormalView as a CellFactory, keeping the view in normalView and another CellFactory in
 * holder.
 */
package com.dianping.shield.component.extensions.normal

import com.dianping.picassomodule.widget.normal.NormalView
import com.dianping.shield.node.adapter.CellFactory

class NormalViewHolder(normalView: NormalView) : CellFactory(normalView) {
    @JvmField var holder: CellFactory? = null
    @JvmField val normalView = normalView
}
