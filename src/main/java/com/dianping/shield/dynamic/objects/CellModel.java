package com.dianping.shield.dynamic.objects;

import com.dianping.shield.dynamic.protocols.DynamicCell;
import com.dianping.shield.dynamic.protocols.ItemActionListener;
import com.dianping.shield.dynamic.protocols.ItemChangeListener;
import com.dianping.shield.dynamic.protocols.ItemEventListener;
import com.dianping.shield.dynamic.protocols.ItemViewListener;
import com.dianping.shield.dynamic.protocols.ProtocolProvider;
import com.dianping.shield.dynamic.protocols.Refreshable;
import com.dianping.shield.dynamic.utils.DMConstant;

import org.json.JSONObject;

/**
 * The view model of one dynamic cell as its script sees it: the cell's JSON (read as info, json,
 * viewInfo or jsonData, all set together by setInfo / parseJson / updateViewInfo), its context,
 * its place and size. stateInfo holds the cell's UI state (such as "selected") that is handed
 * back to the script. bindProtocols takes the listeners its events go to; dataListener redraws
 * the cell when its data changes; listener hears when the cell was exposed.
 */
public class CellModel implements Cloneable {

    /** Hears that a cell was on screen long enough to count as seen. */
    public interface ExposeListener {
        void onViewExpose(DynamicCell cell, CellModel model, JSONObject exposeInfo);
    }

    public JSONObject stateInfo;
    public JSONObject info;
    public JSONObject json;
    public JSONObject viewInfo;
    public JSONObject jsonData;
    public JSONObject context;
    public JSONObject contextData;
    public int width;
    public int height;
    public int cellWidth;
    public int cellType;
    public int sectionIndex = -1;
    public DMConstant.VCViewComputeStep computeStep = DMConstant.VCViewComputeStep.First;

    public Refreshable dataListener;
    public ExposeListener listener;
    public ItemChangeListener scrollListener;
    public ItemViewListener viewListener;
    public ItemActionListener actionListener;
    public ItemEventListener lifecycleListener;

    /** Takes the provider's listeners; a null provider leaves the cell without any. */
    public void bindProtocols(ProtocolProvider provider) {
        scrollListener = provider == null ? null : provider.getScrollListener();
        viewListener = provider == null ? null : provider.getItemListener();
        actionListener = provider == null ? null : provider.getActionListener();
        lifecycleListener = provider == null ? null : provider.getLifecycleListener();
    }

    /** The cell's JSON; its "context" object becomes the context. */
    public void setInfo(JSONObject cellInfo) {
        info = cellInfo;
        json = cellInfo;
        viewInfo = cellInfo;
        jsonData = cellInfo;
        context = cellInfo == null ? null : cellInfo.optJSONObject("context");
        contextData = context;
    }

    public void parseJson(JSONObject cellInfo) {
        setInfo(cellInfo);
    }

    public void updateViewInfo(JSONObject cellInfo) {
        setInfo(cellInfo);
    }

    /** Redraws the cell through its data listener, when it has one. */
    public void refresh() {
        if (dataListener != null) {
            dataListener.refresh();
        }
    }

    /** A model counts once it holds the cell's JSON. */
    public boolean isValid() {
        return info != null;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
