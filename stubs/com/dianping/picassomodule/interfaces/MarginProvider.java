// Stands in for the Picasso module library (com.dianping.picassomodule), outside this tree.
package com.dianping.picassomodule.interfaces;

import com.dianping.agentsdk.agent.HoloAgent;
import com.dianping.picassocontroller.vc.PicassoHost;

/** A module row view that knows its agent and the Picasso host it paints for. */
public interface MarginProvider {
    PicassoHost getHost();

    void setHoloAgent(HoloAgent holoAgent);
}
