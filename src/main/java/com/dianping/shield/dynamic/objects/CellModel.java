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

    /**
     * A script callback of the cell, with the cell, its model and the payload; handle and dispatch
     * (and onClick) are the other names callers use for invoke.
     */
    public interface Callback {
        void invoke(DynamicCell cell, CellModel model, JSONObject payload);

        default void handle(DynamicCell cell, CellModel model, JSONObject payload) {
            invoke(cell, model, payload);
        }

        default void dispatch(DynamicCell cell, CellModel model, JSONObject payload) {
            invoke(cell, model, payload);
        }

        default void onClick(DynamicCell cell, CellModel model, JSONObject payload) {
            invoke(cell, model, payload);
        }
    }

    /** Hears a cell's place (section and row) in its module, with the payload for the script. */
    public interface SectionRowListener {
        void onSectionRowChanged(DynamicCell cell, CellModel model, JSONObject payload);
    }

    public JSONObject stateInfo;
    public JSONObject infoJson;
    public JSONObject contextInfo;
    public JSONObject info;
    public JSONObject json;
    public JSONObject viewInfo;
    public JSONObject jsonData;
    public JSONObject context;
    public JSONObject contextData;
    public int width;
    public int height;
    public int cellWidth;
    public int cellHeight;
    public int cellType;
    public int sectionIndex = -1;
    public boolean initialized;
    public DMConstant.VCViewComputeStep computeStep = DMConstant.VCViewComputeStep.First;

    public Refreshable dataListener;
    public ExposeListener listener;
    public ItemChangeListener scrollListener;
    public ItemViewListener viewListener;
    public ItemActionListener actionListener;
    public ItemEventListener lifecycleListener;

    /** A tap on the cell: goes to the bound action listener. */
    public Callback clickCallback = new Callback() {
        @Override
        public void invoke(DynamicCell cell, CellModel model, JSONObject payload) {
            if (actionListener != null) {
                actionListener.onAction(cell, model, payload);
            }
        }
    };

    /** The cell painted with new data: goes to the bound lifecycle listener. */
    public Callback appearCallback = new Callback() {
        @Override
        public void invoke(DynamicCell cell, CellModel model, JSONObject payload) {
            if (lifecycleListener != null) {
                lifecycleListener.onItemBind(cell, model, payload);
            }
        }
    };

    public Callback bindCallback = appearCallback;

    public Callback clickListener = clickCallback;

    /** The cell placed at a section and row: goes to the bound view listener. */
    public Callback exposeCallback = new Callback() {
        @Override
        public void invoke(DynamicCell cell, CellModel model, JSONObject payload) {
            if (viewListener != null) {
                viewListener.handleItem(cell, model, payload);
            }
        }
    };

    public Callback eventHandler = exposeCallback;

    public SectionRowListener sectionRowListener = new SectionRowListener() {
        @Override
        public void onSectionRowChanged(DynamicCell cell, CellModel model, JSONObject payload) {
            exposeCallback.invoke(cell, model, payload);
        }
    };

    public void setProtocolProvider(ProtocolProvider provider) {
        bindProtocols(provider);
    }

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
        infoJson = cellInfo;
        json = cellInfo;
        viewInfo = cellInfo;
        jsonData = cellInfo;
        context = cellInfo == null ? null : cellInfo.optJSONObject("context");
        contextData = context;
        contextInfo = context;
    }

    public void parseViewInfo(JSONObject cellInfo) {
        setInfo(cellInfo);
    }

    public void parseData(JSONObject cellInfo) {
        setInfo(cellInfo);
    }

    public void setViewInfo(JSONObject cellInfo) {
        setInfo(cellInfo);
    }

    public void updateData(JSONObject cellInfo) {
        setInfo(cellInfo);
    }

    /** Once painted, a cell is rebuilt only when its data changes (needsCheck, needsDiff, needsUpdate). */
    public boolean needsCheck() {
        return isInitialized();
    }

    public boolean needsDiff() {
        return isInitialized();
    }

    public boolean needsUpdate() {
        return isInitialized();
    }

    /** Whether the cell's view has been painted (a wrapper view bound it) since it was made. */
    public boolean isInitialized() {
        return initialized;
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
