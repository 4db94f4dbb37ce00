/*
 * Contract for painting data into a cell factory; both the data and the cell node may be null.
 */
package com.dianping.shield.dynamic.items.paintingcallback

import com.dianping.shield.node.adapter.CellFactory
import com.dianping.shield.node.cellnode.CellNode

interface PaintingCallback {

    fun paint(cellFactory: CellFactory, data: Any?, cellNode: CellNode?)

}
