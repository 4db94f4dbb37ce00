// Stands in for the Shield page framework library (com.dianping.shield / agentsdk), outside this tree.
package com.dianping.agentsdk.framework;

import android.os.Bundle;

/** An agent of a Shield page: one module with its own lifecycle and its section cells. */
public interface AgentInterface {
    void onCreate(Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onDestroy();

    String getHostName();

    void setHostName(String hostName);

    String getIndex();

    void setIndex(String index);
}
