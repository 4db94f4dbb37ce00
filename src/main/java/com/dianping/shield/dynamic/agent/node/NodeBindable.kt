/*
 * A PicassoContainer that fills a caller's list with nodes from module JSON, refreshes them, and
 * may report an identifier.
 */
package com.dianping.shield.dynamic.agent.node

import com.dianping.shield.dynamic.protocols.PicassoContainer
import org.json.JSONObject

/**
 * Contains [DynamicNode]s.
 */
interface NodeBindable : PicassoContainer{

    fun bindNodes(moduleInfo: JSONObject, agentNodes: ArrayList<DynamicNode>)

    fun refreshNodes()

    fun getIdentifier() : String?

}
