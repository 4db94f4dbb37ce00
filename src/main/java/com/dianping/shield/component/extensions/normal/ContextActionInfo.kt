/*
 * Holds the data for one context action of a row: its position, label, bitmap icon, item callback
 * and style, along with a nested click callback that receives the view and this info.
 */
package com.dianping.shield.component.extensions.normal

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import com.dianping.shield.node.itemcallbacks.ItemViewCallback

class ContextActionInfo{

    var index = 0

    var text: String? = null

    var icon: Bitmap? = null

    var callback: ItemViewCallback? = null

    val drawable: Drawable? = null

    var style: NormalConstant.ContextActionStyle? = null

    /**
     * 点击回调
     */
    interface ContextActionCallback {
        fun onClick(view: View, contextActionInfo: ContextActionInfo)
    }

}
