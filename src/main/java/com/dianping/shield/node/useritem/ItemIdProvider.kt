/*
 * Supplies an item's integer id, which may be null.
 */
package com.dianping.shield.node.useritem

interface ItemIdProvider {
    fun getItemId(): Int?
}
