/*
 * Wraps one dynamic grid cell: it keeps the cell's JSON description and a CellModel that carries
 * view info, width, protocol provider and context. DynamicGridSection creates or reuses the item
 * and calls parseCells, which refreshes the data and emits the item. updateMargin then takes the
 * column width from the owning section, and setSectionRow reports the cell's position to the
 * model's listener. Most methods first offer the call to PatchProxy; when it reports a redirect,
 * the call is dispatched there and the body below is skipped.
 */
package com.dianping.shield.dynamic.items;

import com.dianping.agentsdk.agent.HoloAgent;
import com.dianping.shield.dynamic.objects.CellModel;
import com.dianping.shield.dynamic.objects.CellState;
import com.dianping.shield.dynamic.protocols.DynamicCell;
import com.dianping.shield.dynamic.protocols.ProtocolProvider;
import com.dianping.shield.dynamic.utils.DynamicUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicCellItem extends DynamicItemBase implements DynamicCell, Cloneable {


    public static ChangeQuickRedirect $redirect;
    /**
     * Owning grid section. updateMargin reads the column width from it, so it must be set before
     * that call. clone shares this reference rather than copying it.
     */
    public DynamicGridSection section;
    /**
     * Per-item render model. The constructor creates it, and clone replaces it with a separate
     * copy so a clone never shares it with the original.
     */
    private CellModel cellInfo;

    public DynamicCellItem(HoloAgent agent, DynamicGridSection section) {
        super(agent);
        if (PatchProxy.isSupport(new Object[]{agent, section}, this, $redirect, false, "5aacd867817a8ec01e08794b76dd999d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{agent, section}, this, $redirect, false, "5aacd867817a8ec01e08794b76dd999d");
            return;
        }
        this.section = section;
        this.cellInfo = new CellModel();
    }

    /**
     * Loads the current JSON into the model first and sets cellWidth afterwards. Because of this
     * order, the section's computed column width wins over anything updateViewInfo writes.
     */
    @Override
    public void updateMargin() {
        if (PatchProxy.isSupport(new Object[0], this, $redirect, false, "e0d5a69f11f7f0d7db4663e67f6cd2f2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, $redirect, false, "e0d5a69f11f7f0d7db4663e67f6cd2f2");
            return;
        }
        this.cellInfo.updateViewInfo(jsonInfo);
        this.cellInfo.cellWidth = section.getCellWidth();
    }

    /**
     * A truthy showArrow uses the agent-wide arrow margin from DynamicUtils. A missing or false
     * key makes optBoolean return false, so the base margin is used.
     */
    @Override
    public int getRightMargin() {
        if (PatchProxy.isSupport(new Object[0], this, $redirect, false, "8c9a3d93313dedd2f51d9527d076a1c5", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, $redirect, false, "8c9a3d93313dedd2f51d9527d076a1c5");
        }
        if(this.jsonInfo.optBoolean("showArrow")){
            return DynamicUtils.getRightCellMargin(this.agent);
        }else{
            return super.getRightMargin();
        }
    }

    public void setSection(DynamicGridSection section) {
        this.section = section;
    }

    @Override
    public CellState getDynamicConfig() {
        return itemState;
    }

    @Override
    public CellModel getItem() {
        return cellInfo;
    }


    /**
     * Returns a list of zero or one cell, and that cell is always this item. With diffing off,
     * every call refreshes the data and emits the item.
     */
    @Override
    public List<DynamicCell> parseCells(JSONObject viewInfo) {
        if (PatchProxy.isSupport(new Object[]{viewInfo}, this, $redirect, false, "abf508a809026bc41c13e3fa4e57fd69", 4611686018427387904L)) {
            return (List<DynamicCell>) PatchProxy.accessDispatch(new Object[]{viewInfo}, this, $redirect, false, "abf508a809026bc41c13e3fa4e57fd69");
        }
        List<DynamicCell> cells = new ArrayList<>();
        // The identity check reads this.jsonInfo before updateData runs, so it compares the stored
        // description with the incoming one. When nothing changed, the list comes back empty and
        // updateData is not called.
        if (cellInfo.needsDiff()) {
            // only re-emit this cell when its identity changed
            if (DynamicUtils.isIdentityChanged(this.jsonInfo, viewInfo)) {
                updateData(viewInfo);
                cells.add(this);
            }
        } else {
            updateData(viewInfo);
            cells.add(this);
        }
        return cells;
    }

    @Override
    public void bindProtocols(ProtocolProvider protocolProvider) {
        if (PatchProxy.isSupport(new Object[]{protocolProvider}, this, $redirect, false, "eb4538249710d4bb2bce128e35b2ab01", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{protocolProvider}, this, $redirect, false, "eb4538249710d4bb2bce128e35b2ab01");
            return;
        }
        this.cellInfo.setProtocolProvider(protocolProvider);
    }

    /**
     * Builds the callback payload and notifies the model's sectionRowListener. For example,
     * section 2 and row 5 give row 5, index 5 and section 2, plus the view info's data object (or
     * an empty object) and the model context (or an empty object).
     */
    @Override
    public void setSectionRow(int section, int row) {
        if (PatchProxy.isSupport(new Object[]{new Integer(section), new Integer(row)}, this, $redirect, false, "f528879b6108b094b543bb66ccdf8b64", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(section), new Integer(row)}, this, $redirect, false, "f528879b6108b094b543bb66ccdf8b64");
            return;
        }
        JSONObject data = cellInfo.viewInfo;
        JSONObject viewInfoCallbackParams = new JSONObject();
        try {
            viewInfoCallbackParams.put("row", row);
            viewInfoCallbackParams.put("index", row);
            viewInfoCallbackParams.put("section", section);
            viewInfoCallbackParams.put("data", data.has("data") ? data.opt("data") : new JSONObject());
            viewInfoCallbackParams.put("context", cellInfo.context != null ? cellInfo.context : new JSONObject());
        } catch (JSONException ignored) {
        }
        this.cellInfo.sectionRowListener.onSectionRowChanged(this, cellInfo, viewInfoCallbackParams);
    }

    /**
     * Leaf lookup: a single cell has nothing else to search, so it returns this item when the
     * identifier equals the one in its JSON, and null otherwise.
     */
    @Override
    public DynamicCell findCell(String identifier) {
        if (PatchProxy.isSupport(new Object[]{identifier}, this, $redirect, false, "bf29595055cfa6d59e74ba86108decc4", 4611686018427387904L)) {
            return (DynamicCell) PatchProxy.accessDispatch(new Object[]{identifier}, this, $redirect, false, "bf29595055cfa6d59e74ba86108decc4");
        }
        if (identifier.equals(this.jsonInfo.optString("identifier"))) {
            return this;
        }
        return null;
    }


    /**
     * super.clone copies fields shallowly, so cellInfo is cloned separately while section stays
     * shared. On CloneNotSupportedException the stack trace is printed and null is returned, so
     * callers get null instead of an exception.
     */
    @Override
    public Object clone() {
        if (PatchProxy.isSupport(new Object[0], this, $redirect, false, "58da0c87df85373725d403f9b3d01ec8", 4611686018427387904L)) {
            return (Object) PatchProxy.accessDispatch(new Object[0], this, $redirect, false, "58da0c87df85373725d403f9b3d01ec8");
        }
        try {
            DynamicCellItem cloneRet = (DynamicCellItem) super.clone();
            if (cloneRet.cellInfo != null) {
                cloneRet.cellInfo = (CellModel) cloneRet.cellInfo.clone();
            }
            return cloneRet;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }
}
