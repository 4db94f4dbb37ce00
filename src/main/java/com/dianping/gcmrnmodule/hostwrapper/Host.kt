package com.dianping.gcmrnmodule.hostwrapper

import android.content.Context
import com.dianping.agentsdk.framework.AgentPageContainer

/**
 * A page or agent that hosts MRN modules: its id (the wrapper view's react tag it registers under
 * in HostRegistry), its agent's name, its context, its feature, its agent and its page container.
 */
interface Host {
    val hostId: String
    val hostName: String
    val hostContext: Context
    val feature: HostFeature?
    val agent: Any?
    val pageContainer: AgentPageContainer?

    /** The key that names the host. */
    fun getHostKey(): String
}
