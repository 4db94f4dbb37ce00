// Stands in for the Shield page framework library (com.dianping.shield / agentsdk), outside this tree.
package com.dianping.agentsdk.framework;

import android.view.View;

/** The container a Shield page lays its agents' cells out in. */
public interface AgentPageContainer {
    View getContainerView();
}
