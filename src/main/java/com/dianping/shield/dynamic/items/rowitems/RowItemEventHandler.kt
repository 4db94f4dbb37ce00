/*
 * Forwards item select and deselect events from a scrolling row to the row's dynamic agent. The
 * method names given at construction say which agent method to call, and the event's layout
 * metrics are passed as its argument. Of the constructor values, these two methods read only the
 * select and deselect names and the row item.
 */
package com.dianping.shield.dynamic.items.rowitems

import android.view.View
import com.dianping.shield.component.entity.LayoutMetrics
import com.dianping.shield.component.utils.ScrollEventListeners
import com.dianping.shield.dynamic.protocols.NativeMethodCaller
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class RowItemEventHandler(private val index: Int,
                          private val firstFlag: Ref.BooleanRef,
                          private val scrollStartMethod: String?,
                          private val scrollEndMethod: String?,
                          private val secondFlag: Ref.BooleanRef,
                          private val itemSelectMethod: String?,
                          private val itemDeselectMethod: String?,
                          private val isEnabled: Boolean,
                          private val scrollChangedMethod: String?,
                          private val rowItem: DynamicScrollRowItem,
                          private val cell: JSONObject?) : ScrollEventListeners.OnItemSelectListener {
    override fun onItemSelect(view: View?, scrollEventBean: LayoutMetrics) {
        // The agent is taken from rowItem each time an event arrives, and the event is dropped
        // when that agent does not implement NativeMethodCaller.
        val caller = rowItem.dynamicAgent as? NativeMethodCaller
        caller?.callMethod(itemSelectMethod, scrollEventBean)
    }

    override fun onItemDeselect(view: View?, scrollEventBean: LayoutMetrics) {
        // Deselection follows the same path as selection and differs only in the method name it
        // passes.
        val caller = rowItem.dynamicAgent as? NativeMethodCaller
        caller?.callMethod(itemDeselectMethod, scrollEventBean)
    }
}
