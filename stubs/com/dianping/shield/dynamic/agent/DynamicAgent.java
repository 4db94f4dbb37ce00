// Stands in for the Shield page framework library (com.dianping.shield / agentsdk), outside this tree.
package com.dianping.shield.dynamic.agent;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.dianping.agentsdk.agent.HoloAgent;

/** An agent whose module is laid out from a script's JSON; its cells' side margins in pixels. */
public class DynamicAgent extends HoloAgent {
    public int leftCellMargin;
    public int rightCellMargin;

    public DynamicAgent(Fragment fragment, Context context) {
        super(fragment, context);
    }
}
