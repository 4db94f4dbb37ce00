/*
 * Callback that receives the new tab index and whether a user caused the change.
 */
package com.dianping.shield.dynamic.items.rowitems.tab

interface TabChangeListener {

    fun onTabChanged(index: Int, fromUser: Boolean)

}
