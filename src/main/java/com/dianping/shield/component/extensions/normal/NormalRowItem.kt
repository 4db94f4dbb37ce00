/*
 * Describes a normal row as plain data: selection and enabled flags, paddings and margins in dip,
 * context action items, a click listener and a NormalView. Loading the class runs the companion
 * initializer, which registers a NormalRowExtension for it with ShieldExtension.
 * NormalRowProcessor later copies these fields onto a NormalShieldRow.
 */
package com.dianping.shield.component.extensions.normal

import android.view.View
import com.dianping.picassomodule.widget.normal.NormalView
import com.dianping.shield.component.extensions.common.CommonContainerRowItem
import com.dianping.shield.extensions.ShieldExtension

open class NormalRowItem : CommonContainerRowItem() {

    companion object{
        init {
            // 为NormalRowItem注册扩展
            ShieldExtension.register(NormalRowItem::class.java, NormalRowExtension())
        }
    }

    @JvmField var selected = false
    @JvmField var leftPadding = 0
    @JvmField var rightPadding = 0
    @JvmField var topPadding = 0
    @JvmField var bottomPadding = 0 // dip
    @JvmField var leftMargin = 0 // dip
    @JvmField var topMargin = 0 // dip
    @JvmField var rightMargin = 0 // dip
    @JvmField var bottomMargin = 0 // dip
    @JvmField var items: ArrayList<ContextActionInfo>? = null
    @JvmField var clickListener: View.OnClickListener? = null

    var picassoView: NormalView? = null

    @JvmField var enabled = true

    /**
     * Returns every field declared here to its default after the parent's reset, so a reused item
     * carries none of an earlier row's values; note that enabled goes back to true, not false.
     */
    override fun reset() {
        super.reset()
        selected = false
        enabled = true
        leftPadding = 0
        rightPadding = 0
        topPadding = 0
        bottomPadding = 0
        leftMargin = 0
        topMargin = 0
        rightMargin = 0
        bottomMargin = 0
        items = null
        clickListener = null
        picassoView = null
    }
}
