/*
 * Writes a boolean "selected" flag into a CellModel's stateInfo JSON, which marks the normal and
 * selected variants built by DynamicViewItem. setSelected delegates to the private helper.
 */
package com.dianping.shield.dynamic.items.viewitems

import com.dianping.shield.dynamic.objects.CellModel
import org.json.JSONException
import org.json.JSONObject

object DynamicViewItemSelector {
    @JvmStatic
    fun setSelected(viewItem: CellModel?, selected: Boolean) {
        updateSelectedFlag(viewItem, selected)
    }

    // The flag goes into a copy, so the previous JSON instance stays unchanged
    @JvmStatic
    private fun updateSelectedFlag(viewItem: CellModel?, selected: Boolean) {
        try {
            val current = viewItem?.stateInfo
            // A null stateInfo yields a new object holding only the flag, and a null viewItem
            // changes nothing.
            val copy = if (current == null) {
                JSONObject()
            } else {
                JSONObject(current.toString())
            }
            copy.put("selected", selected)
            viewItem?.stateInfo = copy
        } catch (e: JSONException) {
        }
    }
}
