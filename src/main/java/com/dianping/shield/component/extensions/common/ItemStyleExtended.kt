/*
 * Item-level style that adds four paddings and an optional divider to BaseItem, all cleared again
 * by reset.
 */
package com.dianping.shield.component.extensions.common

import com.dianping.shield.component.utils.divider.ItemDivider
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.JvmField

open class ItemStyleExtended : BaseItem() {
    @JvmField
    var paddingLeft = 0
    @JvmField
    var paddingTop = 0
    @JvmField
    var paddingRight = 0
    @JvmField
    var paddingBottom = 0
    @JvmField
    var divider: ItemDivider? = null

    /**
     * Lets BaseItem reset its own state first, then returns all four paddings to 0 and drops the
     * divider, so no padding or divider from earlier use remains.
     */
    override fun reset() {
        if (PatchProxy.isSupport(arrayOfNulls(0), this, changeQuickRedirect, false, "4b3bd3cd3bf2a559f576c6df1f45ba22", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOfNulls(0), this, changeQuickRedirect, false, "4b3bd3cd3bf2a559f576c6df1f45ba22")
            return
        }
        super.reset()
        paddingLeft = 0
        paddingTop = 0
        paddingRight = 0
        paddingBottom = 0
        divider = null
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
