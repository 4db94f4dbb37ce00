/*
 * Declares three ways to bind a module from its JSON: alone, with typed data, or with nodes put
 * into a list.
 */
package com.dianping.shield.dynamic.agent.node

import org.json.JSONObject

interface ModuleBinder<T> {

    fun bindModule(moduleInfo: JSONObject)

    fun bindModuleWithData(moduleInfo: JSONObject, data: T?)

    fun bindModuleNodes(moduleInfo: JSONObject, agentNodes: ArrayList<DynamicNode>, data: T?)

}
