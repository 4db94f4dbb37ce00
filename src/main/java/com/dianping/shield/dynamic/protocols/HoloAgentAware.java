/*
 * Lets an object be handed the HoloAgent it works with.
 */
package com.dianping.shield.dynamic.protocols;

import com.dianping.agentsdk.agent.HoloAgent;

public interface HoloAgentAware {
    void setHoloAgent(HoloAgent agent);
}
