/*
 * Checks an AgentInfo at construction time: a null value returns quietly, while a non-null value
 * throws a RuntimeException whenever Environment2 reports that it is enabled.
 */
package com.dianping.shield.utils;

import com.dianping.agentsdk.framework.AgentInfo;
import com.dianping.shield.env.Environment2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AgentInfoValidator {
    /**
     * Shared redirect passed to the PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * assert AgentInfo data
     */
    public static void assertAgentInfo(AgentInfo agentInfo) {
        // If PatchProxy reports a redirect for this call, the call is dispatched there and the
        // body below is skipped.
        if (PatchProxy.isSupport(new Object[]{agentInfo}, null, changeQuickRedirect, true, "74e2259de0496ec4e4f59f1ac5bf7569", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{agentInfo}, null, changeQuickRedirect, true, "74e2259de0496ec4e4f59f1ac5bf7569");
            return;
        }
        if (agentInfo == null) {
            return;
        }

        // The thrown message carries the AgentInfo's toString text followed by "construct error!".
        if (Environment2.INSTANCE.isEnabled()) {
            throw new RuntimeException(agentInfo.toString() + " construct error!");
        }
    }
}
