/*
 * Reports every scroll position change of a row to the row's dynamic agent, calling the method
 * named at construction with the event's layout metrics. It is the scroll-changed counterpart of
 * the start, end, select and deselect handlers and takes the same constructor arguments as they
 * do.
 */
package com.dianping.shield.dynamic.items.rowitems

import android.view.View
import com.dianping.shield.component.entity.LayoutMetrics
import com.dianping.shield.component.utils.ScrollEventListeners
import com.dianping.shield.dynamic.protocols.NativeMethodCaller
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class RowScrollStateHandler(private val index: Int,
                            private val firstFlag: Ref.BooleanRef,
                            private val scrollStartMethod: String?,
                            private val scrollEndMethod: String?,
                            private val secondFlag: Ref.BooleanRef,
                            private val itemSelectMethod: String?,
                            private val itemDeselectMethod: String?,
                            private val isEnabled: Boolean,
                            private val scrollChangedMethod: String?,
                            private val rowItem: DynamicScrollRowItem,
                            private val cell: JSONObject?) : ScrollEventListeners.OnScrollChangedListener {

    override fun onScrollChanged(view: View?, scrollEventBean: LayoutMetrics) {
        // The agent is fetched from rowItem on each change, and a change is silently skipped when
        // that agent is not a NativeMethodCaller.
        val caller = rowItem.dynamicAgent as? NativeMethodCaller
        caller?.callMethod(scrollChangedMethod, scrollEventBean)
    }

}
