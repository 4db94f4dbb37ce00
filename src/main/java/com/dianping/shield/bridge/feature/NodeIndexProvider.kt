/*
 * Maps a NodeInfo to an integer position for that node.
 */
package com.dianping.shield.bridge.feature

import com.dianping.shield.entity.NodeInfo

interface NodeIndexProvider {
    /**
     * shield 获取节点所在的位置
     */
    fun getNodePosition(nodeInfo: NodeInfo): Int
}
