// Stands in for the Shield page framework library (com.dianping.shield / agentsdk), outside this tree.
package com.dianping.shield.dynamic.agent;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.dianping.agentsdk.agent.HoloAgent;
import com.dianping.shield.dynamic.protocols.NativeMethodCaller;
import com.dianping.shield.dynamic.widget.DMDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An agent whose module is laid out from a script's JSON; its cells' side margins in pixels and
 * the dialog its popup cells share. The script runtime can't run here: the script methods called
 * and what the host (the script) was told are kept, oldest first.
 */
public class DynamicAgent extends HoloAgent implements NativeMethodCaller {
    public int leftCellMargin;
    public int rightCellMargin;
    public DMDialog dmDialog;
    private final List<String> hostEvents = new ArrayList<>();

    public DynamicAgent(Fragment fragment, Context context) {
        super(fragment, context);
    }

    @Override
    public void callMethod(String methodName, Object... values) {
        hostEvents.add(values.length == 0 ? methodName : methodName + " " + Arrays.toString(values));
    }

    public void callHostOnAppear(int direction) {
        hostEvents.add("appear " + direction);
    }

    public void callHostOnDisappear(int direction) {
        hostEvents.add("disappear " + direction);
    }

    /** The script methods called and what the host was told, oldest first. */
    public List<String> getHostEvents() {
        return new ArrayList<>(hostEvents);
    }
}
