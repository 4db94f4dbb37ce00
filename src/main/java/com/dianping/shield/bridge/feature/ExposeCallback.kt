/*
 * Setter contract taking an AutoExposeViewType.Type and an ExposeInfo, each through its own
 * method.
 */
package com.dianping.shield.bridge.feature

import com.dianping.agentsdk.framework.AutoExposeViewType
import com.dianping.shield.entity.ExposeInfo

interface ExposeCallback {
    //设置Expose的类型
    fun setExposeType(type: AutoExposeViewType.Type)
    fun setExposeInfo(exposeInfo: ExposeInfo)
}
