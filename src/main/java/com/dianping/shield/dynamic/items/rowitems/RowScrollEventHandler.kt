/*
 * Passes the start and end of a row's scrolling to the row's dynamic agent as calls to the method
 * names supplied at construction, with the current layout metrics as the argument. Both callbacks
 * go through the same cast-and-call path, and nothing happens when the row's agent cannot take
 * native method calls.
 */
package com.dianping.shield.dynamic.items.rowitems

import android.view.View
import com.dianping.shield.component.entity.LayoutMetrics
import com.dianping.shield.component.utils.ScrollEventListeners
import com.dianping.shield.dynamic.protocols.NativeMethodCaller
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class RowScrollEventHandler(private val index: Int,
                            private val firstFlag: Ref.BooleanRef,
                            private val scrollStartMethod: String?,
                            private val scrollEndMethod: String?,
                            private val secondFlag: Ref.BooleanRef,
                            private val itemSelectMethod: String?,
                            private val itemDeselectMethod: String?,
                            private val isEnabled: Boolean,
                            private val scrollChangedMethod: String?,
                            private val rowItem: DynamicScrollRowItem,
                            private val cell: JSONObject?) : ScrollEventListeners.OnScrollStateListener {

    override fun onScrollStart(view: View?, scrollEventBean: LayoutMetrics) {
        // The agent is looked up on rowItem for each event rather than stored, so the call goes to
        // whichever agent the row holds at that moment.
        val caller = rowItem.dynamicAgent as? NativeMethodCaller
        caller?.callMethod(scrollStartMethod, scrollEventBean)
    }

    override fun onScrollEnd(view: View?, scrollEventBean: LayoutMetrics) {
        // The end of a scroll reuses the start path and changes only the method name, so the two
        // can point the agent at different handlers.
        val caller = rowItem.dynamicAgent as? NativeMethodCaller
        caller?.callMethod(scrollEndMethod, scrollEventBean)
    }

}
