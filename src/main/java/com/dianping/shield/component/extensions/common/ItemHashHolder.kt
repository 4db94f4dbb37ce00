/*
 * Turns a section's cells, and separately a header cell and a footer cell, into Int fingerprints.
 * Each cell contributes text built from its hashCode, its data's hashCode and, for DataHashable
 * data, that data's item id, and the finished string is hashed. The section is fixed at
 * construction, while header and footer are plain mutable fields read at call time. The three hash
 * methods read no shared state besides these fields, so they can be called in any order.
 */
package com.dianping.shield.component.extensions.common

import android.content.Context
import android.graphics.drawable.GradientDrawable
import com.dianping.shield.node.useritem.CellItem
import com.dianping.shield.node.useritem.DataHashable
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.JvmField

/**
 * 根据section、header、footer中的条目计算hash值
 */
open class ItemHashHolder : DataHashable {
    /**
     * None of the hash methods below read context, key or background.
     */
    var context: Context? = null
    var header: CellItem? = null
    var footer: CellItem? = null
    var key: String? = null
    var background: GradientDrawable? = null

    /**
     * Only the constructor sets this, so getItemId keeps hashing the section given at
     * construction.
     */
    var section: SectionItem? = null
        private set

    constructor(section: SectionItem?) {
        // If PatchProxy.isSupport reports a redirect for this call, PatchProxy.accessDispatch
        // handles it and the assignment below never runs; every method here opens with the same
        // check.
        if (PatchProxy.isSupport(arrayOf(section), this, changeQuickRedirect, false, "ab0ea19b24638750c466d3367a6f4484", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(section), this, changeQuickRedirect, false, "ab0ea19b24638750c466d3367a6f4484")
            return
        }
        this.section = section
    }

    /**
     * Covers only the section's cells, not header or footer. Each cell appends v:<cell hash>, then
     * d:<data hash> if data is non-null, then dh:<data item id> if data is DataHashable, with no
     * separator between cells. A null section or empty cell list leaves {}, whose String hashCode
     * is 123*31+125 = 3938.
     */
    override fun getItemId(): Int? {
        if (PatchProxy.isSupport(arrayOfNulls(0), this, changeQuickRedirect, false, "a851c1f5d955e923c2a90af97655ce67", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(arrayOfNulls(0), this, changeQuickRedirect, false, "a851c1f5d955e923c2a90af97655ce67") as Int?
        }
        var sectionHash = "{"
        section?.cellItems?.forEach {
            sectionHash += "v:${it.hashCode()}"
            if (it.data != null) {
                sectionHash += "d:${it.data?.hashCode()}"
            }
            // DataHashable data is counted twice, by its hashCode above and by its own getItemId
            // here, so a change seen by either one alters the result.
            if (it.data is DataHashable) {
                sectionHash += "dh:${(it.data as DataHashable).getItemId()}"
            }
        }
        sectionHash += "}"
        return sectionHash.hashCode()
    }

    /**
     * Here the opening brace is replaced rather than appended to, giving {v:... when a header is
     * set. With header null the string stays {} and the result is 3938, the same value an empty
     * section yields from getItemId.
     */
    fun getHeaderHash(): Int? {
        if (PatchProxy.isSupport(arrayOfNulls(0), this, changeQuickRedirect, false, "6a27d628a4d817db7a09a0f8506051bd", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(arrayOfNulls(0), this, changeQuickRedirect, false, "6a27d628a4d817db7a09a0f8506051bd") as Int?
        }
        var headerHash = "{"
        header?.let {
            headerHash = "{v:${it.hashCode()}"
            if (it.data != null) {
                headerHash += "d:${it.data?.hashCode()}"
            }
            if (it.data is DataHashable) {
                headerHash += "dh:${(it.data as DataHashable).getItemId()}"
            }
        }
        headerHash += "}"
        return headerHash.hashCode()
    }

    /**
     * Mirrors getHeaderHash for the footer field; a null footer also yields 3938.
     */
    fun getFooterHash(): Int? {
        if (PatchProxy.isSupport(arrayOfNulls(0), this, changeQuickRedirect, false, "5d0b5a58557f5c7de91a65e881117709", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(arrayOfNulls(0), this, changeQuickRedirect, false, "5d0b5a58557f5c7de91a65e881117709") as Int?
        }
        var footerHash = "{"
        footer?.let {
            footerHash = "{v:${it.hashCode()}"
            if (it.data != null) {
                footerHash += "d:${it.data?.hashCode()}"
            }
            if (it.data is DataHashable) {
                footerHash += "dh:${(it.data as DataHashable).getItemId()}"
            }
        }
        footerHash += "}"
        return footerHash.hashCode()
    }

    companion object {
        /**
         * One value shared by all instances and passed into every PatchProxy check in this class.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
