/*
 * Builds a DynamicTabViewItem from each JSONObject it is given, handing over the agent supplied at
 * construction, and as a Function1 it can be passed wherever a JSON-to-item function is expected.
 */
package com.dianping.shield.dynamic.items.rowitems

import com.dianping.agentsdk.agent.HoloAgent
import com.dianping.shield.dynamic.items.viewitems.DynamicTabViewItem
import org.json.JSONObject

class DynamicTabItemCreator(private val dynamicAgent: HoloAgent?) : Function1<JSONObject, DynamicTabViewItem> {

    override fun invoke(jsonObject: JSONObject): DynamicTabViewItem {
        return createItem(jsonObject)
    }

    fun createItem(jsonObject: JSONObject): DynamicTabViewItem {
        return DynamicTabViewItem(dynamicAgent, jsonObject)
    }

}
