// Stands in for the Shield page framework library (com.dianping.shield / agentsdk), outside this tree.
package com.dianping.shield.dynamic.agent;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.dianping.agentsdk.agent.HoloAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * An agent whose module is laid out from a script's JSON; its cells' side margins in pixels. It
 * tells its host (the script) when its module comes on screen and leaves it, with the direction.
 */
public class DynamicAgent extends HoloAgent {
    public int leftCellMargin;
    public int rightCellMargin;
    private final List<String> hostEvents = new ArrayList<>();

    public DynamicAgent(Fragment fragment, Context context) {
        super(fragment, context);
    }

    public void callHostOnAppear(int direction) {
        hostEvents.add("appear " + direction);
    }

    public void callHostOnDisappear(int direction) {
        hostEvents.add("disappear " + direction);
    }

    /** What the host was told, oldest first. */
    public List<String> getHostEvents() {
        return new ArrayList<>(hostEvents);
    }
}
