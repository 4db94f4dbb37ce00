package com.dianping.shield.dynamic.objects;

import com.dianping.shield.dynamic.protocols.ItemActionListener;
import com.dianping.shield.dynamic.protocols.ItemChangeListener;
import com.dianping.shield.dynamic.protocols.ItemEventListener;
import com.dianping.shield.dynamic.protocols.ItemViewListener;
import com.dianping.shield.dynamic.protocols.ProtocolProvider;
import com.dianping.shield.dynamic.protocols.Refreshable;

import org.json.JSONObject;

/**
 * The view model of one dynamic cell as its script sees it; stateInfo holds the cell's UI state
 * (such as "selected") that is handed back to the script. bindProtocols takes the listeners its
 * events go to; dataListener redraws the cell when its data changes.
 */
public class CellModel {
    public JSONObject stateInfo;
    public Refreshable dataListener;
    public ItemChangeListener scrollListener;
    public ItemViewListener itemListener;
    public ItemActionListener actionListener;
    public ItemEventListener lifecycleListener;

    /** Takes the provider's listeners; a null provider leaves the cell without any. */
    public void bindProtocols(ProtocolProvider provider) {
        scrollListener = provider == null ? null : provider.getScrollListener();
        itemListener = provider == null ? null : provider.getItemListener();
        actionListener = provider == null ? null : provider.getActionListener();
        lifecycleListener = provider == null ? null : provider.getLifecycleListener();
    }
}
