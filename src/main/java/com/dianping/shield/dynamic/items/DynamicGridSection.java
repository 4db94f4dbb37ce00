/*
 * Builds a grid section of dynamic cells from its JSON. loadExtraCells walks the viewInfos array,
 * reuses a cached container per identifier when checkData accepts the new data, otherwise creates
 * a DynamicCellItem, and collects the cells each container emits. The geometry getters read xGap,
 * yGap, colCount and marginInfo from the same JSON: missing values read as 0, and the column count
 * is clamped to at least 1. getCellWidth combines these with the agent's cell width, and
 * DynamicCellItem.updateMargin uses it to size each cell.
 */
package com.dianping.shield.dynamic.items;

import android.text.TextUtils;

import com.dianping.agentsdk.agent.HoloAgent;
import com.dianping.agentsdk.framework.DisplayUtils;
import com.dianping.shield.dynamic.protocols.DynamicCell;
import com.dianping.shield.dynamic.protocols.DynamicContainer;
import com.dianping.shield.dynamic.utils.DMConstant;
import com.dianping.shield.dynamic.utils.DynamicUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DynamicGridSection extends SectionItem {

    public static ChangeQuickRedirect $redirect;

    public DynamicGridSection(HoloAgent agent) {
        super(agent);
        if (PatchProxy.isSupport(new Object[]{agent}, this, $redirect, false, "7416ed311dc38dfd77d8dc70c6dde564", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{agent}, this, $redirect, false, "7416ed311dc38dfd77d8dc70c6dde564");
            return;
        }
    }

    /**
     * Returns the emitted cells in viewInfos order and appends each container to cellItems. It
     * also records identified containers in the caller's oldChildren map, which this method
     * mutates. A null or empty viewInfos array yields an empty list.
     */
    @Override
    public List<DynamicCell> loadExtraCells(Map<String, DynamicContainer> oldChildren) {
        if (PatchProxy.isSupport(new Object[]{oldChildren}, this, $redirect, false, "c8160810f082ba632d8611cd04c8127c", 4611686018427387904L)) {
            return (List<DynamicCell>) PatchProxy.accessDispatch(new Object[]{oldChildren}, this, $redirect, false, "c8160810f082ba632d8611cd04c8127c");
        }
        List<DynamicCell> cells = new ArrayList<>();
        JSONArray viewInfos = jsonInfo.optJSONArray("viewInfos");
        if (viewInfos != null && viewInfos.length() != 0) {
            int viewInfoCount = viewInfos.length();
            for (int i = 0; i < viewInfoCount; i++) {
                DynamicContainer cell;
                JSONObject viewInfo = viewInfos.optJSONObject(i);
                // Entries that are not JSON objects are skipped, and no container is created for
                // them.
                if (viewInfo == null) {
                    continue;
                }
                String identify = viewInfo.optString("identifier");
                // Default type, handed to resolveCellType together with the identifier and
                // reuseIdentifier.
                int cellType = DMConstant.DynamicModuleViewCellType.DynamicModuleCellTypeWaterFall.ordinal();
                // The lookup only happens for non-empty identifiers. The stored entry is replaced
                // by its parent container, and that container is what gets checked, parsed and
                // recorded.
                cell = !TextUtils.isEmpty(identify) ? cellItemMap.get(identify) : null;
                if (cell != null) {
                    cell = cell.getParentContainer();
                }
                // A cached container is kept only when checkData accepts the new view info.
                // Otherwise, or when nothing is cached, a fresh DynamicCellItem is built.
                if (cell == null || !cell.checkData(viewInfo)) {
                    cell = createCell(viewInfo);
                }
                // parseCells can return an empty list (DynamicCellItem does so when diffing finds
                // no identity change), so the result may hold fewer cells than viewInfos has
                // entries.
                cells.addAll(cell.parseCells(viewInfo));
                cellType = ViewInfoItem.resolveCellType(viewInfo.optString("identifier"), viewInfo.optString("reuseIdentifier"), cellType);
                // Set after parseCells, so a reused container also gets the type resolved for this
                // pass's view info.
                cell.getDynamicConfig().cellType = cellType;
                cellItems.add(cell);
                // Containers without an identifier are still laid out but are not put into
                // oldChildren.
                if (!TextUtils.isEmpty(identify)) {
                    oldChildren.put(identify, cell);
                }
            }
        }
        return cells;
    }

    /**
     * Builds a new DynamicCellItem owned by this section and loads viewInfo into it through
     * updateData. loadExtraCells then parses the same viewInfo again.
     */
    private DynamicContainer createCell(JSONObject viewInfo) {
        if (PatchProxy.isSupport(new Object[]{viewInfo}, this, $redirect, false, "f46035cdc787e789ae32fb4c2e4251d8", 4611686018427387904L)) {
            return (DynamicContainer) PatchProxy.accessDispatch(new Object[]{viewInfo}, this, $redirect, false, "f46035cdc787e789ae32fb4c2e4251d8");
        }
        DynamicContainer cell;
        cell = new DynamicCellItem(this.agent, this);

        cell.updateData(viewInfo);
        return cell;
    }

    /**
     * Horizontal gap between columns; optInt gives 0 when the key is absent.
     */
    public int getXGap() {
        if (PatchProxy.isSupport(new Object[0], this, $redirect, false, "7336f137c907815182ffe9138a108f43", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, $redirect, false, "7336f137c907815182ffe9138a108f43");
        }
        return jsonInfo.optInt("xGap");

    }

    /**
     * Vertical gap between rows; 0 when absent.
     */
    public int getYGap() {
        if (PatchProxy.isSupport(new Object[0], this, $redirect, false, "0f00d7d5cd24819080f29a4f4c109af5", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, $redirect, false, "0f00d7d5cd24819080f29a4f4c109af5");
        }
        return jsonInfo.optInt("yGap");
    }


    /**
     * Clamps a missing, zero or negative colCount to 1, so callers can divide by the result. For
     * example, colCount -2 returns 1.
     */
    public int getColCount() {
        if (PatchProxy.isSupport(new Object[0], this, $redirect, false, "2feb1e74e60dc3e0cdbde7e821fb3c23", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, $redirect, false, "2feb1e74e60dc3e0cdbde7e821fb3c23");
        }
        int colCount = jsonInfo.optInt("colCount");
        if (colCount <= 0) {
            colCount = 1;
        }
        return colCount;
    }

    /**
     * Reads leftMargin from the nested marginInfo object. It returns 0 when marginInfo is missing
     * or not an object, or when it lacks leftMargin.
     */
    public int getLeftMargin() {
        if (PatchProxy.isSupport(new Object[0], this, $redirect, false, "439de2237f5e0be8dc6d508f78d1b522", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, $redirect, false, "439de2237f5e0be8dc6d508f78d1b522");
        }
        int leftMargin = 0;
        if (jsonInfo.has("marginInfo")) {
            JSONObject marginInfo = jsonInfo.optJSONObject("marginInfo");
            if (marginInfo != null) {
                leftMargin = marginInfo.optInt("leftMargin");
            }
        }
        return leftMargin;
    }


    /**
     * Same lookup as getLeftMargin, but for rightMargin.
     */
    public int getRightMargin() {
        if (PatchProxy.isSupport(new Object[0], this, $redirect, false, "72f528cb01f6b8592416c7717babfd2e", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, $redirect, false, "72f528cb01f6b8592416c7717babfd2e");
        }
        int rightMargin = 0;
        if (jsonInfo.has("marginInfo")) {
            JSONObject marginInfo = jsonInfo.optJSONObject("marginInfo");
            if (marginInfo != null)
                rightMargin = marginInfo.optInt("rightMargin");
        }
        return rightMargin;
    }

    /**
     * Width per column in dip: (screen width - (colCount - 1) * xGap - left - right margin) /
     * colCount. E.g. 360 - 10 - 15 - 15 = 320 over 2 columns gives 160. xGap is taken off once per gap.
     */
    public int getCellWidth() {
        if (PatchProxy.isSupport(new Object[0], this, $redirect, false, "06af973df923496d5f3984014990d90c", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, $redirect, false, "06af973df923496d5f3984014990d90c");
        }
        // The gap total uses the clamped column count, so with colCount 1 or missing, the offset
        // starts at 0 whatever xGap is.
        int offset = jsonInfo.optInt("xGap") * (getColCount() - 1);
        if (jsonInfo.has("marginInfo")) {
            JSONObject marginInfo = jsonInfo.optJSONObject("marginInfo");
            if (marginInfo != null) {
                offset += marginInfo.optInt("leftMargin") + marginInfo.optInt("rightMargin");
            }
        }
        // Clamped again here, matching getColCount, so the division below never divides by zero.
        int colCount = jsonInfo.optInt("colCount");
        if (colCount <= 0) {
            colCount = 1;
        }
        // The agent's cell width is converted from px to dip before the subtraction, so xGap and
        // the margins are taken off in dip. Integer division drops any remainder, for example 321
        // / 2 gives 160.
        int baseWidth = DisplayUtils.px2dip(agent.getContext(), DynamicUtils.getCellWidth(this.agent));
        return (baseWidth - offset) / colCount;
    }

}
