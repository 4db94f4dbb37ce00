/*
 * Decides from a row's JSON whether that row should be shown or hidden.
 */
package com.dianping.shield.dynamic.items.rowitems

import org.json.JSONObject

interface RowItemFilter {
    fun isVisibleFor(json: JSONObject): Boolean
    fun isHiddenFor(json: JSONObject): Boolean
}
