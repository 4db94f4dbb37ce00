/*
 * Builds one section's rows from a JSON config: an optional header, an optional footer, the
 * entries of cellInfos and an optional background cell. Each becomes a DynamicContainer, and their
 * parsed DynamicCells are returned in that order. Reuse ids and hover settings go through
 * CellCallback, so both config and the callback from setCallback must be in place before buildRows
 * runs. Items built for identified cells are kept in cellItemMap, so the next buildRows can reuse
 * a copy when checkData accepts the new JSON. removeCell, findCell and clone work on the lists
 * that buildRows leaves behind.
 */
package com.dianping.shield.dynamic.items;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.dianping.agentsdk.agent.HoloAgent;
import com.dianping.shield.dynamic.R;
import com.dianping.shield.dynamic.objects.DynamicCellConfig;
import com.dianping.shield.dynamic.protocols.DynamicCell;
import com.dianping.shield.dynamic.protocols.DynamicContainer;
import com.dianping.shield.dynamic.utils.CellTypeHelper;
import com.dianping.shield.dynamic.utils.DMConstant;
import com.dianping.shield.dynamic.views.DMWrapperView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SectionItem implements Cloneable {

    public DynamicContainer headerItem;
    /**
     * Items of the last build in cellInfos order; replaced by a new list at the start of every
     * buildRows.
     */
    public List<DynamicContainer> cellItems;
    public DynamicContainer footerItem;
    public JSONObject config;

    protected CellCallback callback;
    protected HoloAgent agent;
    /**
     * Identifier to item from the previous build. loadCells reads it for reuse while filling a
     * fresh map, and that fresh map replaces this one only when buildRows finishes.
     */
    protected Map<String, DynamicContainer> cellItemMap;

    public DynamicItem backgroundItem;
    public String sectionId;
    public DMWrapperView backgroundView;
    /**
     * Height of the bound background view, read in updateBackground.
     */
    public int backgroundViewHeight;
    public float headerHeight;
    public float footerHeight;
    public int sectionIndex;

    public Drawable topDrawable;
    public Drawable bottomDrawable;

    public SectionItem(HoloAgent agent) {
        this.agent = agent;
        cellItemMap = new HashMap<>();
    }

    /**
     * Acts only after buildRows has created the background item and view for a config with
     * backgroundViewInfo. The height is read at call time, and Android reports 0 for a view before
     * layout.
     */
    public void updateBackground() {
        if (config.has("backgroundViewInfo") && backgroundView != null) {
            backgroundItem.bindView(backgroundView);
            backgroundViewHeight = backgroundItem.getItem().itemView.getHeight();
        }
    }

    /**
     * Order matters: header and footer cells come first, then regular cells, extra cells and the
     * background cell last. The local map shadows the field, so lookups of earlier items stay on
     * the old map during the build. Identifiers dropped from the new config therefore leave the
     * map once this build finishes.
     */
    public List<DynamicCell> buildRows() {
        cellItems = new ArrayList<>();
        Map<String, DynamicContainer> cellItemMap = new HashMap<>();
        List<DynamicCell> cells = new ArrayList<>();
        addHeaderCell(cells);
        addFooterCell(cells);
        cells.addAll(loadCells(cellItemMap));
        cells.addAll(loadExtraCells(cellItemMap));
        if (config.has("backgroundViewInfo")) {
            backgroundItem = new DynamicItem(agent);
            JSONObject cellInfo = config.optJSONObject("backgroundViewInfo");
            backgroundItem.bindData(cellInfo);
            // A fresh background wrapper view is inflated on every build, with no parent.
            backgroundView = (DMWrapperView) LayoutInflater.from(agent.getContext()).inflate(R.layout.pm_picasso_dialog, null);
            cells.add(backgroundItem);
        }
        this.cellItemMap = cellItemMap;
        return cells;
    }

    /**
     * Each non-null entry of cellInfos becomes an item. If checkData accepts the entry, the item
     * is a copy of the previous item with the same identifier; otherwise createCellItem builds a
     * new one. The item's parsed cells are added and its reuse id and hover flag are set. It is
     * then appended to cellItems and, when it has an identifier, to the passed map. A repeated
     * identifier keeps both items in cellItems but only the later one in the map.
     */
    public List<DynamicCell> loadCells(Map<String, DynamicContainer> cellItemMap) {
        List<DynamicCell> cells = new ArrayList<>();
        JSONArray cellInfoArray = config.optJSONArray("cellInfos");
        if (cellInfoArray != null && cellInfoArray.length() != 0) {
            for (int j = 0; j < cellInfoArray.length(); j++) {
                JSONObject cellInfo = cellInfoArray.optJSONObject(j);
                if (cellInfo == null) {
                    continue;
                }
                String identifier = cellInfo.optString("identifier");
                // The view type combines the raw type with scrollStyle. createCellItem and the
                // hover-bottom check use this value, while the hover flag below tests the raw
                // type.
                int cellType = CellTypeHelper.getViewCellType(cellInfo.optInt("type"), cellInfo.optInt("scrollStyle"));
                DynamicContainer item = null;

                // reuse a copy of the item previously built for this identifier
                if (!TextUtils.isEmpty(identifier)) {
                    item = this.cellItemMap.get(identifier);
                    if (item != null) {
                        item = item.getParentContainer();
                    }
                }

                if (item == null || !item.checkData(cellInfo)) {
                    item = createCellItem(cellType, cellInfo);
                }

                cells.addAll(item.parseCells(cellInfo));

                int reuseId = callback.obtainCellReuseId(cellInfo.optString("identifier"), cellInfo.optString("reuseIdentifier"), cellType);
                // hover is on for hover-top cells and for tabs that enable it
                if (DMConstant.DynamicModuleCellType.DynamicModuleCellTypeHoverTop.ordinal() != cellInfo.optInt("type")) {
                    if (DMConstant.DynamicModuleCellType.DynamicModuleCellTypeTab.ordinal() == cellInfo.optInt("type")) {
                        if (cellInfo.optBoolean("enableHover")) {
                            item.getDynamicConfig().hoverEnabled = true;
                        } else {
                            item.getDynamicConfig().hoverEnabled = false;
                        }
                    } else {
                        item.getDynamicConfig().hoverEnabled = false;
                    }

                } else {
                    item.getDynamicConfig().hoverEnabled = true;
                }
                item.getDynamicConfig().reuseId = reuseId;
                cellItems.add(item);
                if (!TextUtils.isEmpty(identifier))
                    cellItemMap.put(identifier, item);
                // Hover-bottom cells are also registered as hover info, indexed by their reuse id.
                if (cellType == DMConstant.DynamicModuleViewCellType.DynamicModuleCellTypeHoverBottom.ordinal()) {
                    addHoverInfo(DMConstant.HoverType.BOTTOM,
                            cellInfo,
                            reuseId,
                            DMConstant.DefaultCellType.CELL);
                }
            }
        }
        return cells;
    }

    /**
     * Returns no cells here. An overriding class can add cells, which buildRows appends after the
     * regular ones, using the same map that will replace cellItemMap.
     */
    public List<DynamicCell> loadExtraCells(Map<String, DynamicContainer> cellItemMap) {
        List<DynamicCell> cells = new ArrayList<>();
        return cells;
    }

    private void addHeaderCell(List<DynamicCell> cells) {
        loadSectionCell(cells, headerItem, "headerCellInfo");
    }

    private void addFooterCell(List<DynamicCell> cells) {
        loadSectionCell(cells, footerItem, "footerCellInfo");
    }


    /**
     * Shared by header and footer. A missing info object clears the matching field, so a header
     * removed from the config disappears on rebuild. Unlike regular cells, an existing header or
     * footer is reused as the same instance when checkData accepts the JSON. Reassigning the
     * parameter does not touch the field, so the chosen item is stored into headerItem or
     * footerItem explicitly, with its reuse id taken from the header or footer counter.
     */
    private void loadSectionCell(List<DynamicCell> cells, DynamicContainer headerOrFooterItem, String info) {
        JSONObject cellInfo = config.optJSONObject(info);
        if (cellInfo == null) {
            if ("headerCellInfo".equals(info)) {
                headerItem = null;
            } else if ("footerCellInfo".equals(info)) {
                footerItem = null;
            }
            return;
        }
        int cellType = CellTypeHelper.getViewCellType(cellInfo.optInt("type"), cellInfo.optInt("scrollStyle"));

        // Empty branch: the existing item is kept when it accepts the new data.
        if (headerOrFooterItem != null && headerOrFooterItem.checkData(cellInfo)) {
        } else {
            headerOrFooterItem = createCellItem(cellType, cellInfo);
        }

        cells.addAll(headerOrFooterItem.parseCells(cellInfo));

        if ("headerCellInfo".equals(info)) {
            // The identifier and reuseIdentifier are read from the item's own JSON data.
            headerOrFooterItem.getDynamicConfig().reuseId = callback.obtainHeaderReuseId(headerOrFooterItem.getJsonData().optString("identifier"), headerOrFooterItem.getJsonData().optString("reuseIdentifier"), cellType);
            // Same hover rule as in loadCells.
            if (DMConstant.DynamicModuleCellType.DynamicModuleCellTypeHoverTop.ordinal() != cellInfo.optInt("type")) {
                if (DMConstant.DynamicModuleCellType.DynamicModuleCellTypeTab.ordinal() == cellInfo.optInt("type")) {
                    if (cellInfo.optBoolean("enableHover")) {
                        headerOrFooterItem.getDynamicConfig().hoverEnabled = true;
                    } else {
                        headerOrFooterItem.getDynamicConfig().hoverEnabled = false;
                    }
                } else {
                    headerOrFooterItem.getDynamicConfig().hoverEnabled = false;
                }

            } else {
                headerOrFooterItem.getDynamicConfig().hoverEnabled = true;
            }
            headerItem = headerOrFooterItem;
            if (cellType == DMConstant.DynamicModuleViewCellType.DynamicModuleCellTypeHoverBottom.ordinal()) {
                addHoverInfo(DMConstant.HoverType.BOTTOM,
                        cellInfo,
                        headerOrFooterItem.getDynamicConfig().reuseId,
                        DMConstant.DefaultCellType.HEADER);
            }
        } else if ("footerCellInfo".equals(info)) {
            headerOrFooterItem.getDynamicConfig().reuseId = callback.obtainFooterReuseId(headerOrFooterItem.getJsonData().optString("identifier"), headerOrFooterItem.getJsonData().optString("reuseIdentifier"), cellType);
            if (DMConstant.DynamicModuleCellType.DynamicModuleCellTypeHoverTop.ordinal() != cellInfo.optInt("type")) {
                if (DMConstant.DynamicModuleCellType.DynamicModuleCellTypeTab.ordinal() == cellInfo.optInt("type")) {
                    if (cellInfo.optBoolean("enableHover")) {
                        headerOrFooterItem.getDynamicConfig().hoverEnabled = true;
                    } else {
                        headerOrFooterItem.getDynamicConfig().hoverEnabled = false;
                    }
                } else {
                    headerOrFooterItem.getDynamicConfig().hoverEnabled = false;
                }
            } else {
                headerOrFooterItem.getDynamicConfig().hoverEnabled = true;
            }
            footerItem = headerOrFooterItem;
            if (cellType == DMConstant.DynamicModuleViewCellType.DynamicModuleCellTypeHoverBottom.ordinal()) {
                addHoverInfo(DMConstant.HoverType.BOTTOM,
                        cellInfo,
                        headerOrFooterItem.getDynamicConfig().reuseId,
                        DMConstant.DefaultCellType.FOOTER);
            }
        }
    }

    /**
     * Header and footer items are ignored. For any other item, every map key pointing at that
     * exact instance is removed through the iterator, which avoids a
     * ConcurrentModificationException. The agent is then asked to refresh its cells.
     */
    public void removeCell(DynamicContainer item, int section, int row) {
        if (item != headerItem && item != footerItem) {
            cellItems.remove(item);
            for (Iterator<String> iterator = cellItemMap.keySet().iterator(); iterator.hasNext(); ) {
                String key = iterator.next();
                if (cellItemMap.get(key) == item) {
                    iterator.remove();
                }
            }
            agent.updateAgentCell();
        }
    }


    /**
     * Packs the hover data into a DynamicCellConfig whose index is the reuse id, the value
     * findHoverInfo later matches against.
     */
    private void addHoverInfo(DMConstant.HoverType type, JSONObject cellInfo, int reuseId, DMConstant.DefaultCellType defaultCellType) {
        DynamicCellConfig config = new DynamicCellConfig();
        config.hoverType = type;
        config.extraData = cellInfo;
        config.index = reuseId;
        config.defaultCellType = defaultCellType;
        callback.recordHoverInfo(config);
    }

    /**
     * Picks the item class by view cell type and falls back to ActionDynamicItem, which also
     * receives this section. The config parameter is the cell's JSON, not the section config it
     * shadows.
     */
    private DynamicContainer createCellItem(int cellType, JSONObject config) {
        DynamicContainer cellItem;
        if (DMConstant.DynamicModuleViewCellType.DynamicModuleCellTypeGrid.ordinal() == cellType) {
            cellItem = new GridCell(agent);
        } else if (DMConstant.DynamicModuleViewCellType.DynamicModuleCellTypeTab.ordinal() == cellType) {
            cellItem = new TabSlideBarItem(agent);
        } else if (DMConstant.DynamicModuleViewCellType.DynamicModuleCellTypeHoverTop.ordinal() == cellType) {
            cellItem = new SimpleDynamicItem(agent);
        } else if (DMConstant.DynamicModuleViewCellType.DynamicModuleCellTypeHoverBottom.ordinal() == cellType) {
            cellItem = new ViewCell(agent);
        } else if (DMConstant.DynamicModuleViewCellType.DynamicModuleCellTypeScrollNormal.ordinal() == cellType) {
            cellItem = new DynamicGridItem(agent);
        } else if (DMConstant.DynamicModuleViewCellType.DynamicModuleCellTypeScrollViewPager.ordinal() == cellType) {
            cellItem = new DynamicModulePagerCellItem(agent);
        } else {
            cellItem = new ActionDynamicItem(agent, this);
        }

        cellItem.updateData(config);
        return cellItem;

    }

    /**
     * Searches regular items in order, then the header, then the footer, and returns the first
     * match or null. cellItems must have been built first.
     */
    public DynamicCell findCell(String identifier) {
        DynamicCell cell = null;
        for (DynamicContainer item : cellItems) {
            cell = item.findCell(identifier);
            if (cell != null) {
                return cell;
            }
        }
        if (cell == null && headerItem != null) {
            cell = headerItem.findCell(identifier);
        }
        if (cell == null && footerItem != null) {
            cell = footerItem.findCell(identifier);
        }
        return cell;
    }

    /**
     * Supplies reuse ids to a section and stores its hover configs; ReuseIdManager has methods
     * with these signatures.
     */
    public interface CellCallback {
        int obtainFooterReuseId(String identifier, String reuseIdentifier, int footerCellType);

        void recordHoverInfo(DynamicCellConfig config);

        int obtainHeaderReuseId(String identifier, String reuseIdentifier, int headerCellType);

        int obtainCellReuseId(String identifier, String reuseIdentifier, int cellType);

    }

    public void setCallback(CellCallback callback) {
        this.callback = callback;
    }

    // copies the contained items and rebinds the copies to the cloned section
    @Override
    public Object clone() {
        // super.clone gives a shallow copy, so config, agent, callback, the background item and
        // view, and the drawables stay shared with the original. Only the header, footer,
        // cellItems and cellItemMap are replaced.
        try {
            SectionItem copyItem = (SectionItem) super.clone();

            if (headerItem != null) {
                copyItem.headerItem = headerItem.getParentContainer();
            }

            if (footerItem != null) {
                copyItem.footerItem = footerItem.getParentContainer();
            }

            List<DynamicContainer> tmpCellItems = new ArrayList<>();
            if (cellItems != null && cellItems.size() > 0) {
                for (DynamicContainer item : cellItems) {
                    DynamicContainer newItem = item.getParentContainer();
                    // Items that hold their section are pointed at the copy, so actions on them
                    // act on the cloned section. A DynamicCellItem is rebound only when the copy
                    // is a DynamicGridSection.
                    if (newItem instanceof ActionDynamicItem) {
                        ((ActionDynamicItem) newItem).setContainer(copyItem);
                    } else if (newItem instanceof DynamicCellItem && copyItem instanceof DynamicGridSection) {
                        ((DynamicCellItem) newItem).setSection((DynamicGridSection) copyItem);
                    }
                    tmpCellItems.add(newItem);
                }
            }
            copyItem.cellItems = tmpCellItems;

            Map<String, DynamicContainer> tmpCellItemMap = new HashMap<>();
            // The map is rebuilt with its own getParentContainer calls rather than from the list
            // built above.
            if (cellItemMap != null && cellItemMap.size() > 0) {
                for (String key : cellItemMap.keySet()) {
                    DynamicContainer oldItem = cellItemMap.get(key);
                    DynamicContainer newItem = oldItem.getParentContainer();
                    if (newItem instanceof ActionDynamicItem) {
                        ((ActionDynamicItem) newItem).setContainer(copyItem);
                    } else if (newItem instanceof DynamicCellItem && copyItem instanceof DynamicGridSection) {
                        ((DynamicCellItem) newItem).setSection((DynamicGridSection) copyItem);
                    }
                    tmpCellItemMap.put(key, newItem);
                }
            }
            copyItem.cellItemMap = tmpCellItemMap;

            return copyItem;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }
}
