package com.dianping.shield.components.scrolltab

/**
 * The tab strip cell of a scroll-tab component: keeps the tab titles bound to it and tells its
 * listener when it must be drawn again.
 */
open class ScrollTabCell {
    var tabs: List<String> = emptyList()
        private set
    var updateListener: (() -> Unit)? = null

    fun bindData(tabData: List<String>) {
        tabs = ArrayList(tabData)
    }

    fun notifyUpdate() {
        updateListener?.invoke()
    }
}
